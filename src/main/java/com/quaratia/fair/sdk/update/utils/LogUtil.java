/*
 * Sends messages to android.util.Log at the info, error, debug and verbose levels. Each level has
 * an overload that uses the fixed tag "LOG" and one that takes a caller tag. All output is gated
 * by the IS_SHOW constant, which is set to true, so every call is logged. The private constructor
 * keeps the class from being created.
 */
package com.quaratia.fair.sdk.update.utils;

import android.util.Log;

public final class LogUtil {

    private LogUtil(){

    }
    /**Tag*/
    private static final String TAG = "LOG";

    /**是否打印日志*/
    private static final Boolean IS_SHOW = true;

    public static void i(String msg){
        if(IS_SHOW){
            Log.i(TAG, msg);
        }
    }


    public static void e(String msg){
        if(IS_SHOW){
            Log.e(TAG, msg);
        }

    }

    public static void d(String msg){
        if(IS_SHOW){
            Log.d(TAG, msg);
        }

    }

    public static void v(String msg){
        if(IS_SHOW){
            Log.v(TAG, msg);
        }
    }
    
    public static void i(String tag, String msg){
        if(IS_SHOW){
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg){
        if(IS_SHOW){
            Log.e(tag, msg);
        }

    }

    public static void d(String tag, String msg){
        if(IS_SHOW){
            Log.d(tag, msg);
        }

    }

    public static void v(String tag, String msg){
        if(IS_SHOW){
            Log.v(tag, msg);
        }
    }

}
