/*
 * Lazily created singleton holding one dev/production flag, which starts as production.
 */
package com.quaratia.gamesdk.commons;

public class EnvironmentSDK {
    private boolean isDevEnvironment = false;//默认使用的是生产环境

    private static EnvironmentSDK instance = null;

    private EnvironmentSDK(){
    }

    public static EnvironmentSDK getInstance() {
        if (instance == null) {
            synchronized (EnvironmentSDK.class) {
                if (instance == null) {
                    instance = new EnvironmentSDK();
                }
            }
        }

        return instance;
    }

    public boolean isDevEnvironment(){
        return this.isDevEnvironment;
    }

    /**
     * One-way switch: nothing here sets it back, and it also sets Constants.IS_DEBUG so both flags
     * agree.
     */
    public void setToDevEnvironment(){
        this.isDevEnvironment = true;
        Constants.IS_DEBUG=true;
    }
}
