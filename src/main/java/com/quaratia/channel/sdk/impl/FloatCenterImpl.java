/*
 * Shows or hides the FairSDK float button by passing the game's flag straight to FairSDK.
 */
package com.quaratia.channel.sdk.impl;

import com.quaratia.fair.sdk.FairSDK;
import com.quaratia.gamesdk.model.floatcenter.FloatCenterManager;

public class FloatCenterImpl implements FloatCenterManager {
    @Override
    public void showFloatCenter(Boolean isShow) {
        FairSDK.getInstance().isShowFloat(isShow);
    }
}
