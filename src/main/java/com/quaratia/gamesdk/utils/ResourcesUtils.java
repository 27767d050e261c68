/*
 * Looks up Android resource ids by name at run time, so code can refer to layouts, views,
 * drawables and other resources without compiled R references. The simple getters all go through
 * getResId, which calls Resources.getIdentifier with a type name in the app's own package. The
 * styleable helpers instead read static fields of the generated R classes by reflection.
 */
package com.quaratia.gamesdk.utils;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * 通过资源名称获取对应资源 id
 */
public class ResourcesUtils {

    public static int getLayoutId(Context context, String resourceLayoutName) {
        return getResId(context, "layout", resourceLayoutName);
    }

    /**
     * getIdentifier returns 0 when no resource matches the name and type, so every getter built on
     * it yields 0 for an unknown name.
     */
    private static int getResId(Context context, String layout, String resourceLayoutName) {
        return context.getResources().getIdentifier(resourceLayoutName, layout, context.getPackageName());
    }

    public static int getId(Context context, String resourceIdName) {
        return getResId(context, "id", resourceIdName);
    }

    public static int getStyle(Context context, String resourceStyle) {
        return getResId(context,"style",resourceStyle);
    }

    public static int getDrawable(Context context, String resourceDrawable) {
        return getResId(context,"drawable",resourceDrawable);
    }

    public static int getString(Context state, String string_name){
        return getResId(state,"string",string_name);
    }

    public static int getAnim(Context context, String resourceAnim) {
        return getResId(context,"anim",resourceAnim);
    }

    public static int getDimen(Context context, String resourceDimen) {
        return getResId(context,"dimen",resourceDimen);
    }

    public static int getColorId(Context context,String resourceColor){
        return getResId(context,"color",resourceColor);
    }
    /**
     * Queries the "array" type, so this finds array resources rather than attributes.
     */
    public static int getAttrsId(Context context,String resourceAttrs){
        return getResId(context,"array",resourceAttrs);
    }
    /**
     * Searches R$styleable in the context's package for a field with exactly this name and returns
     * its int[] value; any failure, including a missing class or field or a field that is not an
     * int[], gives null.
     */
    public static final int [] getResourceDeclareStyleableIntArray(Context context, String name) {
        try {
            for (Field f : Class.forName(context.getPackageName() + ".R$styleable").getFields()) {
                if (f.getName().equals(name)) {
                    return (int[]) f.get(null);
                }
            }
        } catch (Throwable t) {
            // ignore
        }
        return null;
    }
    /**
     * @param resName
     *            控件名称
     * @param typeName
     *            type里面对应的名称，例如attr,style,color等
     */
    private static Object getResourceId(Context context, String resName,
                                        String typeName) {
        Object obj = null;
        String packName = context.getPackageName();
        String className = packName + ".R";
        Class<?> cls = null;
        try {
            cls = Class.forName(className);
            // getClasses lists the public nested classes of R, such as layout, id and styleable;
            // the first whose simple name equals typeName is used.
            Class<?>[] classes = cls.getClasses();
            Class<?> desireClass = null;
            for (int i = 0; i < classes.length; i++) {
                String simple = classes[i].getSimpleName();
                System.out.println("simple====>" + simple);
                if (simple.equals(typeName)) {
                    desireClass = classes[i];
                    break;
                }
            }

            if (desireClass != null) {
                Field[] fields = desireClass.getFields();
                for (Field field : fields) {
                    String fieldName = field.getName();
                    if (fieldName.equals(resName)) {
                        System.out.println(fieldName);
                        // The field is static, so the receiver is null; the value comes back
                        // boxed, as an Integer for plain ids or an int[] for styleable arrays.
                        obj = field.get(null);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when the R class, the type or the field is missing.
        return obj;
    }

    /**
     * 获取某一个styleable的值
     */
    public static int getStyleable(Context context, String resName) {
        // The cast unboxes the lookup result, so a missing name throws NullPointerException and an
        // array field throws ClassCastException.
        int resId = (Integer) getResourceId(context, resName, "styleable");
        return resId;
    }
    /**
     * 获取某一个styleable数组
     */
    public static int[] getStyleableArray(Context context, String resName) {

        // A missing name returns null; a plain int field throws ClassCastException.
        return (int[]) getResourceId(context, resName, "styleable");
    }
}
