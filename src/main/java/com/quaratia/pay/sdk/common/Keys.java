/*
 * Names of the manifest meta-data entries ConfigSDK reads for credentials.
 */
package com.quaratia.pay.sdk.common;

public class Keys {
    public static final String ACCESS_KEY_ID = "accesskeyID";
    public static final String ACCESS_KEY_SECRET = "accessKeySecret";
}
