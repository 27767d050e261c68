/*
 * Runs FairSDK's init flow under Robolectric against StubServer, then checks what the flow leaves
 * behind. This covers the isToPay flag on the InitManagerImpl singleton, the device id saved under
 * "header_deviceId" and copied into Constants, the client flags read from the server properties,
 * and the cache and config helpers. Each test first calls FairTestSupport.freshProcess() and
 * builds a new Activity. onlineInit records every callback in results, so a test can compare the
 * whole sequence as one string. Tests that stop the server restart it in a finally block, so later
 * tests find it running.
 */
package com.quaratia.fair.sdk.api.impl.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.beltetec.game.server.StubServer;
import com.calvivik.game.AppRunner;
import com.quaratia.fair.sdk.FairTestSupport;
import com.quaratia.fair.sdk.api.manager.callback.InitCallback;
import com.quaratia.fair.sdk.common.CacheManager;
import com.quaratia.fair.sdk.common.CommonUtils;
import com.quaratia.fair.sdk.common.Sharedpreference;
import com.quaratia.fair.sdk.constants.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class InitManagerImplTest {
    /**
     * Callback outcomes in call order: "success" for onSuccess and the message text for onError.
     * An assert on "[success]" therefore means exactly one success call and no error.
     */
    private final List<String> results = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        FairTestSupport.freshProcess();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void onlineInit() throws Exception {
        FairTestSupport.initFair(activity, new InitCallback() {
            @Override
            public void onSuccess() {
                results.add("success");
            }

            @Override
            public void onError(String message) {
                results.add(message);
            }
        });
    }

    @Test
    public void onlineInitOpensPayRegistersTheDeviceAndCallsBack() throws Exception {
        StubServer.start();
        onlineInit();

        assertEquals("[success]", results.toString());
        // isToPay must be true once init has reached the server. The server-down test checks that
        // it stays false otherwise.
        assertTrue(InitManagerImpl.getInstance().isToPay);
        String deviceId = Sharedpreference.getInstance().getString(activity, "header_deviceId", "");
        // The id is passed as the assertion message, so a failure shows the value that was
        // actually stored.
        assertTrue(deviceId, deviceId.startsWith("dev-"));
        // The same id must be in the preferences and in the static header constant.
        assertEquals(deviceId, Constants.HEADER_DEVICEID);
        assertEquals("http://127.0.0.1:18088/fair", Constants.BASE_URL);
    }

    @Test
    public void aReconnectRegistersADeviceThatInitCouldNot() throws Exception {
        // The server is stopped so init cannot register the device. It is restarted before the
        // broadcast, so the reconnect can register it.
        StubServer.stop();
        try {
            onlineInit();
        } finally {
            StubServer.start();
        }

        // A CONNECTIVITY_ACTION broadcast plays the network coming back. AppRunner.settle() lets
        // the work it starts finish before the check.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppRunner.settle();

        assertTrue(Sharedpreference.getInstance().getString(activity, "header_deviceId", "").startsWith("dev-"));
    }

    @Test
    public void eachClientFlagIsSetByItsOwnEntryWhereverItStands() throws Exception {
        StubServer.start();
        // The shipped properties are copied so the finally block can put them back; LinkedHashMap
        // keeps their order.
        Map<String, String> shipped = new LinkedHashMap<>(StubServer.fairProperties);
        // The map is cleared and the flags added in a new order, so each flag must be found by its
        // key and not by its position.
        StubServer.fairProperties.clear();
        StubServer.fairProperties.put("needCertified", "1");
        StubServer.fairProperties.put("toBingDingPhone", "0");
        StubServer.fairProperties.put("webpay", "1");
        try {
            onlineInit();
        } finally {
            StubServer.fairProperties.clear();
            StubServer.fairProperties.putAll(shipped);
        }

        // "1" for needCertified must give true and "0" for toBingDingPhone must give false. webpay
        // is sent but not asserted.
        assertTrue(Constants.isCertified);
        assertFalse(Constants.toBingDingPhone);
    }

    @Test
    public void clearingTheCacheKeepsTheAppsOtherFiles() throws Exception {
        StubServer.start();
        onlineInit();
        File kept = new File(activity.getFilesDir(), "save.dat");
        // createNewFile returns false when the file already exists, so "|| exists()" accepts both
        // cases.
        assertTrue(kept.createNewFile() || kept.exists());
        File cached = new File(CacheManager.getCacheDir(activity, CacheManager.CACHE_FOLDER), "page.tmp");
        assertTrue(cached.createNewFile() || cached.exists());

        // Only files under CACHE_FOLDER may go. save.dat sits directly in getFilesDir and must
        // survive.
        CacheManager.getInstance().clearAllFiles(activity.getApplication(), CacheManager.CACHE_FOLDER);

        assertFalse(cached.exists());
        assertTrue(kept.exists());
    }

    @Test
    public void aKeyMissingFromTheConfigIsNotAnsweredWithTheSecret() throws Exception {
        // The manifest meta-data gets its own accessKeySecret, so any lookup that fell back to the
        // manifest would show up.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putString("accessKeySecret", "manifest-secret");

        // An unknown key must give "", not "manifest-secret". getAppSecret must return
        // "fair-demo-secret" and not the manifest value.
        assertEquals("", CommonUtils.getOtherKey(activity, "noSuchKey"));
        assertEquals("fair-demo-secret", CommonUtils.getAppSecret(activity));
    }

    @Test
    public void onlineInitWithTheServerDownStillSucceedsButKeepsPayClosed() throws Exception {
        StubServer.stop();
        try {
            onlineInit();
        } finally {
            StubServer.start();
        }
        // With the server down, init still reports exactly one success. Pay stays closed and no
        // device id is stored.
        assertEquals("[success]", results.toString());
        assertFalse(InitManagerImpl.getInstance().isToPay);
        assertEquals("", Sharedpreference.getInstance().getString(activity, "header_deviceId", ""));
    }
}
