package com.quaratia.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.beltetec.game.server.StubServer;
import com.calvivik.game.AppRunner;
import com.quaratia.gamesdk.commons.Sharedpreference;
import com.quaratia.gamesdk.utils.CacheUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CommonGameSDKTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private String initAndGetDeviceId() throws Exception {
        // as the channel's GameSDK does: its constructor supplies the default managers
        new CommonGameSDK(null, null, null, null, null, null, null, null, null, null, null, null);
        CommonGameSDK.init(context);
        AppRunner.settle();
        return Sharedpreference.getInstance().getString(context, "deviceId", "");
    }

    @Test
    public void initCachesClientParamsAndStoresTheRegisteredDeviceId() throws Exception {
        StubServer.start();
        String deviceId = initAndGetDeviceId();

        assertTrue(deviceId, deviceId.startsWith("dev-"));
        File params = new File(CacheUtil.getCacheDir(context, CacheUtil.CACHE_TYPE_DOC), "params.json");
        assertTrue(new String(Files.readAllBytes(params.toPath()), "UTF-8").contains("recordStartLevel"));
        // the same device registers again under the same id
        assertEquals(deviceId, initAndGetDeviceId());
    }

    @Test
    public void aReconnectWithoutADeviceIdRunsInitAgain() throws Exception {
        StubServer.start();
        new CommonGameSDK(null, null, null, null, null, null, null, null, null, null, null, null);

        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppRunner.settle();

        assertTrue(Sharedpreference.getInstance().getString(context, "deviceId", "").startsWith("dev-"));
    }

    @Test
    public void initWithTheServerDownStoresNoDeviceId() throws Exception {
        StubServer.stop();
        try {
            assertEquals("", initAndGetDeviceId());
        } finally {
            StubServer.start();
        }
    }
}
