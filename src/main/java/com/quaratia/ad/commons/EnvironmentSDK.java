/*
 * Lazily created singleton holding a one-way dev-environment flag; switching it on also sets
 * Constants.IS_DEBUG, so the two agree.
 */
package com.quaratia.ad.commons;

public class EnvironmentSDK {

    private static EnvironmentSDK instance;

    private boolean isDevEnvironment = false;

    private EnvironmentSDK() {
    }

    public static EnvironmentSDK getInstance() {
        if (null == instance) {
            synchronized (EnvironmentSDK.class) {
                if (null == instance) {
                    instance = new EnvironmentSDK();
                }
            }
        }

        return instance;
    }

    public boolean isDevEnvironment() {
        return isDevEnvironment;
    }

    /**
     * Nothing here sets either flag back to false.
     */
    public void setToDevEnvironment() {
        isDevEnvironment = true;
        Constants.IS_DEBUG = true;
    }
}
