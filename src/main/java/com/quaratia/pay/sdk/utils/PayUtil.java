/*
 * Static helpers for the SDK's code-built UI: screen size queries, dp-to-pixel conversion, view ID
 * generation, and rounded-corner or state-dependent background drawables. A few non-UI helpers
 * build timestamp text, turn a map into a JSON-like string and check whether a class can be
 * loaded.
 */
package com.quaratia.pay.sdk.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Description: UI方法工具类
 **/
public class PayUtil {

    /**
     * Backing counter for generateViewId; starts at 1 and is shared by every caller in the
     * process.
     */
    private final static AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    /**
     * （屏幕高度）
     */
    public static int getWindoHeight(Activity activity) {
        /*获取屏幕高度*/
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        return display.getHeight();
    }

    /**
     * 获取当前屏幕宽度和高度，两者最小长度
     */
    public static int getLoginWidth(Activity activity) {
        // Returns the shorter side in pixels, e.g. a 1080 by 1920 display gives 1080.
        WindowManager windowManager = activity.getWindowManager();
        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();
        int min = width <= height ? width : height;
        return min;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncation rounds positive results half up: 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * API 17 and later use the platform generator; older versions use the local counter, which
     * keeps IDs in the same range.
     */
    @SuppressLint("ObsoleteSdkInt")
    public static int creatViewId() {//生成唯一控件ID
        int viewId;

        if (Build.VERSION.SDK_INT < 17) {
            viewId = generateViewId();
        } else {
            viewId = View.generateViewId();
        }

        return viewId;
    }

    /**
     * Reads the counter, computes the next value and retries if another thread changed it in
     * between, returning the value it claimed. IDs stay within 1 to 0x00FFFFFF and start repeating
     * once the counter wraps.
     */
    public static int generateViewId() {
        for (; ; ) {
            final int result = sNextGeneratedId.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    /**
     * Uses the device's default time zone and locale; a new formatter per call means no
     * SimpleDateFormat is shared between threads.
     */
    public static String getTodayDateTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return format.format(new Date());
    }

    /**
     * White fill, 6 dp corners and a thin grey border. The 0.7 dp stroke goes through getDm, so at
     * density 1 it becomes (int)(0.7 + 0.5) = 1 px rather than 0.
     */
    public static Drawable getBackDrawwable(Context context) {
        int line = getDm(context, 0.7f);
        int arcLine = getDm(context, 6);
        int main = Color.parseColor("#D4D4D4");
        int fil = Color.parseColor("#FFFFFF");
        GradientDrawable mainDrawable = new GradientDrawable();
        mainDrawable.setColor(fil);
        mainDrawable.setCornerRadius(arcLine);
        mainDrawable.setStroke(line, main);
        return mainDrawable;
    }

    /**
     * The pressed state is added before the empty state set because StateListDrawable uses the
     * first matching entry, and the empty set matches any state.
     */
    public static Drawable getBtnBackDrawwable(Context context) {
        int arcLine = getDm(context, 3);
        int second = Color.parseColor("#0d9be1");
        int main = Color.parseColor("#26adf0");
        GradientDrawable secondDrawable = new GradientDrawable();
        secondDrawable.setColor(second);
        secondDrawable.setCornerRadius(arcLine);
        GradientDrawable mainDrawable = new GradientDrawable();
        mainDrawable.setColor(main);
        mainDrawable.setCornerRadius(arcLine);
        StateListDrawable sl = new StateListDrawable();
        sl.addState(new int[]{android.R.attr.state_pressed}, secondDrawable);
        sl.addState(new int[]{}, mainDrawable);
        return sl;
    }

    /**
     * Focused shows the darker border and unfocused the lighter one; both use a white fill, 3 dp
     * corners and a 0.5 dp stroke.
     */
    public static Drawable getEditBackDrawable(Context context) {
        int dp2 = getDm(context, 0.5F);
        int arcLine = getDm(context, 3);
        int enableEditDrawable = Color.parseColor("#969696");
        int main = Color.parseColor("#CCCCCC");
        int fil = Color.parseColor("#FFFFFF");
        GradientDrawable mainDrawable = new GradientDrawable();
        mainDrawable.setColor(fil);
        mainDrawable.setCornerRadius(arcLine);
        mainDrawable.setStroke(dp2, enableEditDrawable);
        GradientDrawable secondDrawable = new GradientDrawable();
        secondDrawable.setColor(fil);
        secondDrawable.setCornerRadius(arcLine);
        secondDrawable.setStroke(dp2, main);
        StateListDrawable sl = new StateListDrawable();
        sl.addState(new int[]{android.R.attr.state_focused}, mainDrawable);
        sl.addState(new int[]{-android.R.attr.state_focused}, secondDrawable);
        return sl;
    }

    /**
     * Same conversion as dip2px, except zero or negative input is returned truncated without
     * scaling, e.g. -2.5 gives -2.
     */
    public static int getDm(Context context, float dpValue) {
        if (dpValue <= 0) {
            return (int) dpValue;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Keys are written without quotes, and each value is wrapped in quotes through its toString.
     * For example, {a=1, b=[x]} gives {a:"1",b:[x]}, because the final replace unwraps bracketed
     * values. Order follows the map's iteration order, and an empty map gives {}.
     */
    public static String mapToJson(Map<String, Object> map) {
        Set<String> keySet = map.keySet();
        Iterator<String> iter = keySet.iterator();
        StringBuffer jsonSB = new StringBuffer();
        jsonSB.append("{");
        while (iter.hasNext()) {
            String key = iter.next();
            jsonSB.append(key + ":" + "\"" + map.get(key) + "\"");
            if (iter.hasNext()) {
                jsonSB.append(",");
            }
        }
        jsonSB.append("}");
        // Both replacements run over the whole text, so a quote next to a bracket inside any value
        // is changed too.
        return jsonSB.toString().replace("\"[", "[").replace("]\"", "]");
    }

    /**
     * True only if Class.forName loads the named class; a missing class is printed and gives
     * false.
     */
    public static boolean payClassIsFind(String className) {
        boolean isFind = false;
        try {
            Class.forName(className);
            isFind = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isFind;
    }
}
