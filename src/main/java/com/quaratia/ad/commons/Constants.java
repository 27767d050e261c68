/*
 * Holds process-wide settings: the mutable static strings stay null until something assigns them,
 * and IS_DEBUG is switched on by EnvironmentSDK.setToDevEnvironment. The final strings name the
 * manifest meta-data and config keys.
 */
package com.quaratia.ad.commons;

public class Constants {
    public static boolean IS_DEBUG = false;
    public static String APPKEY;
    public static String APP_SECRET;
    public static String GAME_VERSION;
    public static String CHANNEL_ID;
    public static String CHANNEL_VERSION;
    public static String CHANNEL_LABEL;
    public static String MEDIA_CHANNEL_CODE;
    public static String APP_VERSION;

    /**
     * CommonGameSDK reads this meta-data key and enables debug mode only for "true"; the app key
     * and secret names match the keys that ConfigSDK reads.
     */
    public static final String KEY_APP_ENVIRONMENT = "debugMode";
    public static final String KEY_APP_KEY = "accesskeyID";
    public static final String KEY_APP_SECRET = "accessKeySecret";
    public static final String KEY_GAME_VERSION = "gameVersion";
    public static final String KEY_CHANNEL_VERSION = "channelVersion";
    public static final String KEY_CHANNEL_ID = "channelCode";
    public static final String KEY_CHANNEL_LABEL = "channelLabel";
    public static final String KEY_MEDIA_CHANNEL_CODE = "mediaChannelCode";
    public static final String CHANNELS_MODE = "channelsMode";

}
