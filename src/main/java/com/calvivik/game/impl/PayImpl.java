/*
 * Starts a channel payment. pay copies the order fields into a string map, creates a PayParams
 * object by class name, and fills it from the map through LoadClass. It then calls the channel
 * SDK's pay method with the Activity, the params and a callback proxy. Results go to the
 * SDKListener held on the single instance, which instance(Activity) replaces only when the passed
 * Activity implements that interface.
 */
package com.calvivik.game.impl;

import android.app.Activity;

import com.calvivik.game.utils.CallbackHandler;
import com.calvivik.game.utils.LoadClass;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付，按类名反射生成 PayParams 并调用渠道 GameSDK
 */
public class PayImpl {
    private static volatile PayImpl instance;
    private SDKListener sdkListener;

    /**
     * 支付结果回调给该 activity（它实现 SDKListener 时）
     */
    public static PayImpl instance(Activity activity) {
        if (instance == null) {
            synchronized (PayImpl.class) {
                if (instance == null) {
                    instance = new PayImpl();
                }
            }
        }
        // An Activity that is not a listener leaves the previous listener in place, and that
        // listener is null if none was ever set.
        if (activity instanceof SDKListener) {
            instance.sdkListener = (SDKListener) activity;
        }
        return instance;
    }

    public void pay(Activity activity, String productId, String productName, String productDesc, double productPrice, String serverId,
                    String cpOrderId, int count, String extrInfo, String notifyUrl, String orderNo) {
        Map<String, String> map = new HashMap<>();
        map.put("goodsId", productId);
        map.put("chargePointName", productName);
        map.put("itemName", productDesc);
        // The price is written as Java's double text, so 6 becomes "6.0" and 0.1 stays "0.1".
        map.put("amount", String.valueOf(productPrice));
        map.put("count", String.valueOf(count));
        map.put("orderNo", orderNo);
        map.put("callbackUrl", notifyUrl);
        try {
            Object payParams = LoadClass.setFieldValue(Class.forName("com.quaratia.gamesdk.model.pay.PayParams").newInstance(), map);
            LoadClass.instance().setInstanceMethod("com.quaratia.channel.sdk.impl.GameSDK", "pay", new Object[]{activity, payParams,
                    CallbackHandler.newProxy("com.quaratia.gamesdk.model.pay.PayCallBack", sdkListener)});
        } catch (Exception e) {
            // Any failure here, such as a missing class or a reflection error, is only printed to
            // System.err; the caller gets neither a callback nor an exception.
            System.err.println(e);
        }
    }
}
