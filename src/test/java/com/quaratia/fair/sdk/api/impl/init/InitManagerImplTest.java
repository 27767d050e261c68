package com.quaratia.fair.sdk.api.impl.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.beltetec.game.server.StubServer;
import com.calvivik.game.AppRunner;
import com.quaratia.fair.sdk.api.manager.callback.InitCallback;
import com.quaratia.fair.sdk.common.CommonUtils;
import com.quaratia.fair.sdk.common.Sharedpreference;
import com.quaratia.fair.sdk.constants.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class InitManagerImplTest {
    private final List<String> results = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        InitManagerImpl.getInstance().isToPay = false;
        // the hosts, as FairSDK.init sets them
        Map<String, String> host = new HashMap<>();
        host.put("base_url", CommonUtils.getOtherKey(activity, "fairBaseUrl"));
        host.put("account_agree", CommonUtils.getOtherKey(activity, "fairAccountAgree"));
        host.put("pay_weixin", CommonUtils.getOtherKey(activity, "fairWeixinPayUrl"));
        InitManagerImpl.getInstance().setHost(host);
    }

    private void onlineInit() throws Exception {
        InitManagerImpl.getInstance().onlineInit(activity, new InitCallback() {
            @Override
            public void onSuccess() {
                results.add("success");
            }

            @Override
            public void onError(String message) {
                results.add(message);
            }
        });
        AppRunner.settle();
    }

    @Test
    public void onlineInitOpensPayRegistersTheDeviceAndCallsBack() throws Exception {
        StubServer.start();
        onlineInit();

        assertEquals("[success]", results.toString());
        assertTrue(InitManagerImpl.getInstance().isToPay);
        String deviceId = Sharedpreference.getInstance().getString(activity, "header_deviceId", "");
        assertTrue(deviceId, deviceId.startsWith("dev-"));
        assertEquals(deviceId, Constants.HEADER_DEVICEID);
        assertEquals("http://127.0.0.1:18088/fair", Constants.BASE_URL);
    }

    @Test
    public void onlineInitWithTheServerDownStillSucceedsButKeepsPayClosed() throws Exception {
        StubServer.stop();
        try {
            onlineInit();
        } finally {
            StubServer.start();
        }
        assertEquals("[success]", results.toString());
        assertFalse(InitManagerImpl.getInstance().isToPay);
        assertEquals("", Sharedpreference.getInstance().getString(activity, "header_deviceId", ""));
    }
}
