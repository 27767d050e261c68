/*
 * Looks up resource IDs by name at run time, for the package named by the given Context. Most
 * lookups go through Resources.getIdentifier. Styleable entries are found by reflecting over that
 * package's generated R classes.
 */
package com.quaratia.pay.sdk.utils;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * Description: R文件的加载类
 **/
public class ResourcesUtils {
    /**
     * layout 的 Resources
     */
    public static int getLayoutId(Context context, String id) {
        return getResId(context, "layout", id);
    }

    /**
     * id 资源
     */
    public static int getId(Context context, String id) {
        return getResId(context, "id", id);
    }

    public static int getStyle(Context context, String id) {
        return getResId(context, "style", id);
    }

    public static int getDrawable(Context context, String id) {
        return getResId(context, "drawable", id);
    }

    public static int getString(Context context, String id) {
        return getResId(context, "string", id);
    }

    public static int getAnim(Context context, String id) {
        return getResId(context, "anim", id);
    }

    public static int getDimen(Context context, String id) {
        return getResId(context, "dimen", id);
    }

    public static int getColorId(Context context, String id) {
        return getResId(context, "color", id);
    }

    public static int getAttrsId(Context context, String id) {
        // Looks up resource type "array", not an attr resource.
        return getResId(context, "array", id);
    }

    /**
     * 资源 id 的通用获取方法
     */
    private static int getResId(Context context, String name, String id) {
        // Returns 0 when no resource of that type and name exists, e.g. getLayoutId(ctx,
        // "missing") gives 0.
        return context.getResources().getIdentifier(id, name, context.getPackageName());
    }

    public static final int[] getResourceDeclareStyleableIntArray(Context context, String name) {
        try {
            // Needs the R class under the Context's package name. Returns the int[] field with the
            // exact name, or null if the class or field is absent; every Throwable is swallowed.
            Field[] fields = Class.forName(context.getPackageName() + ".R$styleable").getFields();
            for (Field f : fields) {
                if (f.getName().equals(name)) {
                    return (int[]) f.get(null);
                }
            }
        } catch (Throwable throwable) {

        }
        return null;
    }

    /**
     * Walks the nested classes of the package's R class to find the one whose simple name equals
     * type. It returns the value of the field named name, or null if none matches or reflection
     * fails. Each visited class name is printed to standard output.
     */
    private static Object getResourceId(Context context, String name, String type) {
        String packageName = context.getPackageName();
        try {
            Class<?> r = Class.forName(packageName + ".R");
            Class<?>[] classes = r.getClasses();
            for (Class<?> cls : classes) {
                String simple = cls.getSimpleName();
                System.out.println("simple====>" + simple);
                if (simple.equals(type)) {
                    Field[] fields = cls.getFields();
                    for (Field field : fields) {
                        String fieldname = field.getName();
                        if (fieldname.equals(name)) {
                            System.out.println(fieldname);
                            return field.get(null);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int getStyleable(Context context, String name) {
        // The name must be an int field of R.styleable: a null result from a missing entry makes
        // the unboxing cast throw NullPointerException.
        return (int) getResourceId(context, name, "styleable");
    }

    public static int[] getStyleableArray(Context context, String name) {
        // Returns null for a missing name, the same int[] form that
        // getResourceDeclareStyleableIntArray returns.
        return (int[]) getResourceId(context, name, "styleable");
    }
}
