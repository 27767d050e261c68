/*
 * Static lifecycle and init flags, all false at class load and writable from anywhere in the
 * process.
 */
package com.quaratia.gamesdk.commons;

public class SDKStatus {
    /**
     * 标志Activity的OnCreate方法是否已被调用。
     */
    public static boolean isOnCreated = false;

    /**
     * 标志Activity的OnResume方法是否已被调用。
     */
    public static boolean isOnResumed = false;

    /**
     * 标志SDK是否已初始化成功。
     */
    public static boolean isApplicationInited = false;
}
