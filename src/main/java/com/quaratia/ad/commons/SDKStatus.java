/*
 * Three public static flags tracking application, create and resume status.
 */
package com.quaratia.ad.commons;

public class SDKStatus {

    public static boolean isApplicationInited = false;
    public static boolean isOnCreated = false;
    public static boolean isOnResumed = false;

}
