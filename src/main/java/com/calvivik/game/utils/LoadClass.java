/*
 * Reflection helpers that call methods on classes named at run time, and that copy bean-style
 * field values to and from string maps. setNormalMethod builds a fresh object through a public
 * no-argument constructor, while setInstanceMethod and invokeMethod fetch an object from a static
 * getInstance(). Each then resolves parameter types, with one of the getParamTypes overloads or
 * with getDeclaredMethod, before invoking. getFieldValueMap and the map-based setFieldValue pair
 * each declared field with a getX or setX method named by parGetName or parSetName, and convert
 * dates through fmtDate and parseDate. Most failures are caught and printed, so callers get null
 * or skipped entries instead of exceptions.
 */
package com.calvivik.game.utils;

import android.util.Log;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 动态加载类
 *
 */
public class LoadClass {
    private static volatile LoadClass loadClass;


    /**
     * Creates the shared instance on the first call and returns that same object on later calls.
     */
    public static LoadClass instance() {
        if (loadClass == null) {
            loadClass = new LoadClass();
        }
        return loadClass;
    }

    /**
     * 反射调用渠道方法
     */
    public Object setNormalMethod(String classpath, String methodName, Object[] objects) {
        Object result = null;
        try {
            Class<?> clazz = Class.forName(classpath);

            //new无参构造函数
            Constructor<?> constructor = clazz.getConstructor();
            Object instance = constructor.newInstance();

            // Parameter types come only from methods declared on this class, matched by name, so
            // with overloads the last match in getDeclaredMethods order is used. The method must
            // also be public, because getMethod on the next line only finds public ones.
            Class[] paramTypes = getParamTypes(clazz, methodName);
            Method method = clazz.getMethod(methodName, paramTypes);
            method.setAccessible(true);
            // Reflection failures and exceptions thrown by the target both land in the catch,
            // which leaves the result null.
            result = method.invoke(instance, objects);
        } catch (Exception e) {
            System.err.println(e);
        }
        return result;

    }

    /**
     * 获取方法参数类型
     */

    public static Class[] getParamTypes(Class clazz, String met_name) {

        Method[] methods = clazz.getDeclaredMethods();
        // Stays null when no declared method has this name; inherited methods are not searched. A
        // later match overwrites an earlier one, so the last overload seen wins.
        Class[] paramTypes = null;

        for (int i = 0; i < methods.length; i++) {
            String name = methods[i].getName();
            if (name.equals(met_name)) {
                paramTypes = methods[i].getParameterTypes();
            }
        }
        return paramTypes;
    }

    /**
     * 获取与参数相符的公开方法（含继承的方法）的参数类型
     */
    public static Class[] getParamTypes(Class clazz, String met_name, Object[] args) {
        for (Method m : clazz.getMethods()) {
            Class[] types = m.getParameterTypes();
            // A candidate needs the same name and the same number of parameters as there are
            // arguments.
            boolean fit = m.getName().equals(met_name) && types.length == args.length;
            for (int i = 0; fit && i < types.length; i++) {
                // For a primitive parameter, a one-element array of that type yields its boxed
                // default, whose class is the wrapper. For example int gives Integer, so an
                // Integer argument fits an int parameter.
                Class type = types[i].isPrimitive() ? Array.get(Array.newInstance(types[i], 1), 0).getClass() : types[i];
                // A null argument fits only a reference parameter, never a primitive one.
                fit = args[i] == null ? !types[i].isPrimitive() : type.isInstance(args[i]);
            }
            // The first fitting method in getMethods order is returned; when nothing fits, the
            // result is null.
            if (fit) {
                return types;
            }
        }
        return null;
    }

    /**
     * 反射调用渠道实例方法
     */
    public Object setInstanceMethod(String classpath, String methodName, Object[] objects) {
        Object result = null;
        try {
            // The target class must expose a public static getInstance() with no parameters, which
            // is invoked below with a null receiver.
            Class<?> clazz = Class.forName(classpath);
            //反射获取行为执行与对象
            Method getInstance = clazz.getMethod("getInstance");
            //反射invoke单例
            Object instance = getInstance.invoke(null);
            // Types are matched against the actual arguments, so overloads are told apart here,
            // unlike in setNormalMethod.
            Class[] paramTypes = getParamTypes(clazz, methodName, objects);
            Method method = clazz.getMethod(methodName, paramTypes);
            method.setAccessible(true);
            result = method.invoke(instance, objects);
        } catch (Exception e) {
            System.err.println(e);
        }
        return result;
    }


    /**
     * Returns a map from each declared field name to its getter's value as text. Fields without a
     * getter, or whose getter throws, are left out, while a null value is still stored under its
     * key.
     */
    public Map<String, String> getFieldValueMap(Object object) {
        Class<?> clazz = object.getClass();
        Map<String, String> fieldMap = new HashMap<>();
        // 创建该类方法 名字 数组
        Method[] ms = clazz.getDeclaredMethods();

        for (Field field : clazz.getDeclaredFields()) {
            try {
                // A field named level needs a method named getLevel declared in this class. The
                // name check ignores parameters, but getMethod then requires a public getter with
                // no arguments.
                String fieldName = field.getName();
                Class<?> fieldType = field.getType();
                // 拼接 get成员方法 名称
                String getMethodName = parGetName(fieldName);
                // 查验该方法在该类中是否存在
                if (!checkGetMet(ms, getMethodName)) {
                    continue;
                }
                // 获取该get方法
                Method getMetrhod = clazz.getMethod(getMethodName);
                // 执行该get方法获取对应的数值。
                Object fieldValue = getMetrhod.invoke(object);
                String value = null;
                String typeName = fieldType.getSimpleName();
                // Date fields are detected by their simple type name and written as yyyy-MM-dd
                // HH:mm:ss; other non-null values go through String.valueOf.
                if ("Date".equals(typeName)) {
                    value = fmtDate((Date) fieldValue);
                } else if (fieldValue != null) {
                    value = String.valueOf(fieldValue);
                }
                fieldMap.put(field.getName(), value);
            } catch (Exception e) {
                continue;
            }
        }
        return fieldMap;
    }

    /**
     * 将给定的以 super name为key 值为 string 对象子类中
     * 设置属性值
     */
    public static Object setFieldValue(Object object, Map<String, String> fieldMap) {
        // Sets each declared field that has a declared setX method from the map entry under the
        // field's name. Missing or empty entries leave the field untouched.
        Class<?> clazz = object.getClass();
        // 拿到该类的所有方法名字数组
        Method[] ms = clazz.getDeclaredMethods();
        // 拿到该的所有属性值 便利
        for (Field field : clazz.getDeclaredFields()) {
            try {
                String fieldName = field.getName();
                String setMethodName = parSetName(fieldName);
                if (!checkSetMet(ms, setMethodName)) {
                    continue;
                }
                // The setter must be public and take exactly the field's type; otherwise the
                // exception skips this field.
                Method setMethod = clazz.getMethod(setMethodName, field.getType());

                String fieldValue = fieldMap.get(field.getName());

                if (fieldValue == null || "".equals(fieldValue)) {
                    continue;
                }
                // Types are chosen by simple name. Long, Double and Boolean match
                // case-insensitively, so primitive long, double and boolean fields are covered
                // too. A number that fails to parse skips the field through the catch. Boolean
                // parsing never fails: any text other than true, in any letter case, gives false.
                String fieldTypeName = field.getType().getSimpleName();

                if ("String".equals(fieldTypeName)) {
                    setMethod.invoke(object, fieldValue);
                } else if ("Date".equals(fieldTypeName)) {
                    Date temp = parseDate(fieldValue);
                    setMethod.invoke(object, temp);
                } else if ("Integer".equals(fieldTypeName) || "int".equals(fieldTypeName)) {
                    Integer value = Integer.parseInt(fieldValue);
                    setMethod.invoke(object, value);
                } else if ("Long".equalsIgnoreCase(fieldTypeName)) {
                    Long value = Long.parseLong(fieldValue);
                    setMethod.invoke(object, value);
                } else if ("Double".equalsIgnoreCase(fieldTypeName)) {
                    Double value = Double.parseDouble(fieldValue);
                    setMethod.invoke(object, value);
                } else if ("Boolean".equalsIgnoreCase(fieldTypeName)) {
                    Boolean value = Boolean.parseBoolean(fieldValue);
                    setMethod.invoke(object, value);
                } else {
                    System.out.println("not supper type" + fieldTypeName);
                }
            } catch (Exception e) {
                continue;
            }
        }
        return object;
    }

    /**
     * Picks the pattern from the text: a colon after the first character selects yyyy-MM-dd
     * HH:mm:ss, otherwise yyyy-MM-dd is used. Null, empty or unparsable input gives null.
     */
    public static Date parseDate(String source) {
        if (source == null || "".equals(source)) {
            return null;
        }
        try {
            String fmt = "yyyy-MM-dd";
            if (source.indexOf(':') > 0) {
                fmt = "yyyy-MM-dd HH:mm:ss";
            }
            SimpleDateFormat sdf = new SimpleDateFormat(fmt, Locale.UK);
            return sdf.parse(source);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Writes the same numeric date-time pattern that parseDate reads when a colon is present; a
     * null date gives null.
     */
    public static String fmtDate(Date date) {
        if (date == null) {
            return null;
        }
        try {
            String fmt = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat sdf = new SimpleDateFormat(fmt, Locale.US);
            return sdf.format(date);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Only the name is compared, so any declared method with that name counts, whatever its
     * parameters.
     */
    public static boolean checkSetMet(Method[] mets, String setMetName) {
        for (Method met : mets) {
            if (setMetName.equals(met.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same name-only check as checkSetMet, here for getters.
     */
    public static boolean checkGetMet(Method[] mets, String getMetName) {
        for (Method met : mets) {
            if (getMetName.equals(met.getName())) {
                return true;
            }
        }
        return false;
    }

    public static String parGetName(String fieldName) {
        if (fieldName == null || "".equals(fieldName)) {
            return null;
        }
        int startIndex = 0;

        // Upper-cases the first character and keeps the rest, so score becomes getScore; a null or
        // empty name gives null.
        return "get"
                + fieldName.substring(startIndex, startIndex + 1)
                .toUpperCase() + fieldName.substring(startIndex + 1);
    }

    public static String parSetName(String fieldName) {
        if (fieldName == null || "".equals(fieldName)) {
            return null;
        }
        int startIndex = 0;

        // Builds setter names the same way, so score becomes setScore.
        return "set"
                + fieldName.substring(startIndex, startIndex + 1)
                .toUpperCase() + fieldName.substring(startIndex + 1);
    }

    /**
     * 在对象的类及其父类中查找声明的方法
     *
     * @param object 对象
     * @param method 方法名称
     * @return Method
     */
    public static Method getDeclaredMethod(Object object, String method) {
        Method field = null;
        // 获取类
        Class c = object.getClass();
        // Walks from the object's class up through its superclasses, stopping before Object. At
        // each level the parameter types come from a declared method of that name, and a miss
        // throws, is logged, and moves the search on to the superclass.
        for (; c != Object.class; c = c.getSuperclass()) {
            try {
                Class[] classesT = getParamTypes(c, method);
                //在类中找到methodName参数
                field = c.getDeclaredMethod(method, classesT);
                break;
            } catch (Exception e) {
                // 如果没找到，就执行循环继续查找字节码
                Log.e("andly", e.toString());
            }
        }
        // Null when no class below Object declares the method.
        return field;
    }

    /**
     * invoke调用执行
     *
     * @param packName 包名
     * @param method   方法名称
     * @param objs     参数
     * @return 方法返回值
     */
    public static Object invokeMethod(String packName, String method, Object[] objs) {
        Object result;
        try {
            Class<?> clazz = Class.forName(packName);
            //获取单例方法
            Method getInstance = clazz.getMethod("getInstance");
            //反射invoke单例
            Object instance = getInstance.invoke(null);
            // The method is searched by name in the singleton's runtime class and its
            // superclasses, and setAccessible lets a private one be called.
            Method target = getDeclaredMethod(instance, method);
            if (null != target) {
                target.setAccessible(true);
                result = target.invoke(instance, objs);
            } else {
                result = null;
            }
        } catch (Exception e) {
            // Any failure, including an exception thrown by the target, is printed and turns the
            // result into null.
            e.printStackTrace();
            result = null;
        }
        return result;
    }


    /**
     * 取出在类中对应的私有属性获取属性值
     *
     * @param object 类
     * @param string 获取属性
     * @return 字节码 Fieile
     */
    public static Field getDeclaredField(Object object, String string) {
        Field field = null;
        // 获取类
        Class c = object.getClass();
        // Uses the same upward walk as getDeclaredMethod: the first class that declares the name
        // wins, and null comes back if none below Object does.
        for (; c != Object.class; c = c.getSuperclass()) {
            try {
                field = c.getDeclaredField(string);
                break;
            } catch (Exception e) {
                // 如果没找到，就执行循环继续查找字节码
            }
        }
        return field;
    }

    /**
     * 向类中对应的字段写值
     *
     * @param object       类
     * @param string       字段
     * @param string_value 值
     */
    public static void setFieldValue(Object object, String string,
                                     Object string_value) {
        // Looks the field up through getDeclaredField, so private and inherited fields can be
        // written once setAccessible is applied. A value not assignable to the field's type causes
        // an IllegalArgumentException, which is printed.
        Field field = getDeclaredField(object, string);
        field.setAccessible(true);
        try {
            field.set(object, string_value);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 从类中取值
     *
     * @param object 类
     * @param string 字段
     * @return 字段值
     */
    public static Object getFieldValue(Object object, String string) {
        // Reads through the same lookup; a failed read is printed and yields null.
        Field field = getDeclaredField(object, string);
        Object o_ret = null;
        field.setAccessible(true);
        try {
            o_ret = field.get(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return o_ret;
    }

}
