/*
 * Resolves Android resource ids from a type and a name at run time, inside the calling app's
 * package, instead of through compile-time R references. The typed getters pass a fixed type
 * string to getResId, which calls Resources.getIdentifier. Styleable lookups reflect over the
 * generated R class instead, because a styleable entry can be an int[] field, which getIdentifier
 * cannot return. Each lookup runs on its own and nothing is cached.
 */
package com.quaratia.fair.sdk.common;

import android.content.Context;

import java.lang.reflect.Field;

public class ResourcesUtils {
	public static int getLayoutId(Context paramContext, String paramString) {
		return getResId(paramContext, "layout", paramString);
	}

	private static int getResId(Context paramContext, String type, String name) {
		// getIdentifier returns 0 when no resource matches, so every typed getter returns 0 rather
		// than throwing for an unknown name.
		return paramContext.getResources().getIdentifier(name, type, paramContext.getPackageName());
	}

	public static int getId(Context paramContext, String paramString) {
		return getResId(paramContext, "id", paramString);
	}
	
	public static int getStyle(Context paramContext,String paramString){
		return getResId(paramContext, "style", paramString);
	}
	
	public static int getDrawable(Context paramContext,String paramString){
		return getResId(paramContext, "drawable", paramString);
	}
	
	public static int getString(Context paramContext,String paramString){
		return getResId(paramContext, "string", paramString);
	}
	
	public static int getAnim(Context paramContext,String paramString){
		return getResId(paramContext, "anim", paramString);
	}
	
	public static int getDimen(Context paramContext,String paramString){
		return getResId(paramContext, "dimen", paramString);
	}
	
	public static int getColorId(Context paramContext,String paramString){
		return getResId(paramContext, "color", paramString);
	}
	
	public static int getAttrsId(Context paramContext,String paramString){
		// Queries the "array" resource type.
		return getResId(paramContext, "array", paramString);
	}
	
	public static final int[] getResourceDeclareStyleableIntArray(
			Context context, String name) {
		try {
			// Loads <package>.R$styleable by name and returns the value of the first public field
			// whose name matches exactly; the fields are static, so get takes null. The result is
			// null when no field matches or when any reflection step throws.
			Class<?> localClass = Class.forName(context.getPackageName()
					+ ".R$styleable");
			Field[] fields = localClass.getFields();
			int length = fields.length;
			for (int i = 0; i < length; i++) {
				Field localField = fields[i];
				if (localField.getName().equals(name)) {
					return (int[]) localField.get(null);
				}
			}
		} catch (Throwable localThrowable) {
			return null;
		}
		return null;
	}
	
	private static Object getResourceId (Context context, String name, String type) {
		Class<?>[] classes;
		// Walks R's nested classes and picks the one whose simple name equals type, such as
		// "styleable". It returns the matching static field's value boxed as an Object: an Integer
		// for int fields, an int[] for array fields. The result is null if nothing matches or an
		// exception occurs. Every nested class name is printed to stdout along the way.
		String className = context.getPackageName() + ".R";
		try{
			Class<?> clazz = Class.forName(className);
			classes= clazz.getClasses();
			for (Class<?> nested : classes) {
				String simple = nested.getSimpleName();
				System.out.println("simple====>"+simple);
				if (simple.equals(type)) {
					for (Field field : nested.getFields()) {
						String fieldName = field.getName();
						if (fieldName.equals(name)) {
							System.out.println(fieldName);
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
		// The name must denote an int field of R.styleable, so the returned Object can be unboxed
		// to int.
		Object value = getResourceId(context,name,"styleable");
		return (Integer) value;
	}
	
	public static int[] getStyleableArray(Context context,String name) {
		// The name must denote an int[] field of R.styleable; if no such field is found, the
		// result is null.
		Object val = getResourceId(context, name, "styleable");
		return (int[]) val;
	}
}
