/*
 * Looks up Android resource ids and manifest data for the running application by name, rather than
 * through compiled R constants. The typed getters all go through getResId, which asks
 * Resources.getIdentifier for a name and type in the context's package. Styleable ids and arrays
 * are read by reflecting over the nested classes of the package's generated R class.
 * readApplicationMetaData returns a manifest meta-data entry as text.
 */
package com.calvivik.game.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;

import java.lang.reflect.Field;

/**
 * 资源工具类
 *
 */
public class ResourcesUtils {
     
    public static int getLayoutId(Context context,String pName) {
        return getResId(context,"layout", pName);
    }
    /**
     * getIdentifier returns 0 when no resource matches, so callers see 0 rather than an error.
     */
    private static int getResId(Context context,String rType, String pName) {
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        return resources.getIdentifier(pName, rType, packageName);
    }

     
    public static int getId(Context context, String pName) {
         return getResId(context,"id", pName);
    }
    
    public static int getStyle(Context context, String pName) {
        return getResId(context,"style", pName);
   }
    public static int getDrawable(Context context, String pName) {
        return getResId(context,"drawable", pName);
    }

    public static int getString(Context context, String pName) {
        return getResId(context,"string", pName);
    }

    public static int getAnim(Context context, String pName) {
        return getResId(context,"anim", pName);
    }
     
    public static int getDimen(Context context, String pName) {
        return getResId(context,"dimen", pName);
    }
     
    public static int getColorId(Context context, String pName) {    
       return getResId(context,"color", pName);
    }

    /**
     * Looks up the array resource type.
     */
    public static int getAttrsId(Context context, String pName) {
        return getResId(context,"array", pName);
    }

    /**
     * Reads the public static field of that name from the package's R$styleable class. Any error,
     * including a missing class or an int attribute entry that fails the int[] cast, gives null.
     */
    public static final int[] getResourceDeclareStyleableIntArray(Context context, String name) {
        try {
            //use reflection to access the resource class
            Field[] fields = Class.forName(context.getPackageName() + ".R$styleable").getFields();
            for (Field f : fields) {
                if (f.getName().equals(name)) {
                    return (int[]) f.get(null);
                }
            }
        } catch (Throwable t) {
        }
        return null;
    }


    /**
     * Scans each nested class of the package's R class for one whose simple name equals className,
     * then returns the static value of the matching public field. No match, or any exception,
     * gives null.
     */
    private static Object getResourceId(Context context, String name, String className) {
        String packageName = context.getPackageName();
        String rClassName = packageName+".R";
        try {
            Class<?>[] classes = Class.forName(rClassName).getClasses();
            for (Class c : classes) {
                String   simple=        c.getSimpleName();
                System.out.println("simple====>"+simple);
                if (simple.equals(className)) {
                    Field[] fields= c.getFields();
                    for (Field field : fields) {
                        String s = field.getName();
                        if(s.equals(name)){
                            System.out.println(s);
                          return   field.get(null);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int   getStyleable(Context context, String name){
        Object resourceId = getResourceId(context, name, "styleable");
      // Unboxes the value as an Integer, which fits styleable attribute index fields; array
      // entries are read with getStyleableArray instead.
      return   ( (Integer)resourceId).intValue();
    }

    public static int[]   getStyleableArray(Context context, String name){
        Object resourceId = getResourceId(context, name, "styleable");
       return   ( (int[])resourceId);
    }

    public static String readApplicationMetaData(Context context, String name) {
        String value = null;
        try {
            // GET_META_DATA is needed so that applicationInfo.metaData is filled in.
            ApplicationInfo appInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA).applicationInfo;
            Bundle metaData = appInfo.metaData;
            if (metaData != null) {
                Object v = metaData.get(name);
                // String values are returned as they are, and Integer and Boolean values as their
                // text, so 3 becomes "3". Any other type, or a missing key, leaves null.
                if (v instanceof String) {
                    value = (String)v;
                } else if (v instanceof Integer) {
                   return  value = ""+(int) v;
                } else if (v instanceof  Boolean) {
                   return value = ""+(boolean) v;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }


}
