/*
 * Tests CommonGameSDK's init against StubServer, plus the CacheUtil and DTHttpUtils helpers.
 * initAndGetDeviceId builds a CommonGameSDK with all twelve arguments null and calls the static
 * init. It then waits with AppRunner.settle and reads the "deviceId" preference, which is "" when
 * no id was stored. Tests check that client params are cached to params.json, that a second init
 * keeps the same id, that a connectivity broadcast runs init, and that a server outage stores no
 * id.
 */
package com.quaratia.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.beltetec.game.server.StubServer;
import com.calvivik.game.AppRunner;
import com.quaratia.gamesdk.commons.ConfigSDK;
import com.quaratia.gamesdk.commons.Sharedpreference;
import com.quaratia.gamesdk.utils.CacheUtil;
import com.quaratia.gamesdk.utils.DTHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CommonGameSDKTest {
    /**
     * Robolectric's application, used as the context for every call.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private String initAndGetDeviceId() throws Exception {
        // as the channel's GameSDK does: its constructor supplies the default managers
        new CommonGameSDK(null, null, null, null, null, null, null, null, null, null, null, null);
        CommonGameSDK.init(context);
        // settle lets init's work finish before the preference is read.
        AppRunner.settle();
        return Sharedpreference.getInstance().getString(context, "deviceId", "");
    }

    @Test
    public void initCachesClientParamsAndStoresTheRegisteredDeviceId() throws Exception {
        StubServer.start();
        String deviceId = initAndGetDeviceId();

        assertTrue(deviceId, deviceId.startsWith("dev-"));
        File params = new File(CacheUtil.getCacheDir(context, CacheUtil.CACHE_TYPE_DOC), "params.json");
        // The cached file must hold the client properties, recognised by a key the server sends.
        assertTrue(new String(Files.readAllBytes(params.toPath()), "UTF-8").contains("recordStartLevel"));
        // the same device registers again under the same id
        assertEquals(deviceId, initAndGetDeviceId());
    }

    @Test
    public void aReconnectWithoutADeviceIdRunsInitAgain() throws Exception {
        StubServer.start();
        // Only the constructor runs, with no init call, so the broadcast alone must register the
        // device.
        new CommonGameSDK(null, null, null, null, null, null, null, null, null, null, null, null);

        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppRunner.settle();

        assertTrue(Sharedpreference.getInstance().getString(context, "deviceId", "").startsWith("dev-"));
    }

    @Test
    public void clearingTheCacheKeepsTheAppsOtherFiles() throws Exception {
        CacheUtil.getInstance().initCacheFolder(context);
        File kept = new File(context.getFilesDir(), "save.dat");
        // createNewFile returns false when the file exists, so "|| exists()" accepts both cases.
        assertTrue(kept.createNewFile() || kept.exists());
        File cached = new File(CacheUtil.getCacheDir(context, CacheUtil.CACHE_FOLDER), "page.tmp");
        assertTrue(cached.createNewFile() || cached.exists());

        // Only files under CACHE_FOLDER may be removed; save.dat in getFilesDir must stay.
        CacheUtil.getInstance().clearAllFiles(context, CacheUtil.CACHE_FOLDER);

        assertFalse(cached.exists());
        assertTrue(kept.exists());
    }

    @Test
    public void theRequestHelpersSendTheBodyAndReturnTheReply() throws Exception {
        StubServer.start();
        String base = ConfigSDK.instance(context).get("fairBaseUrl");
        // "139" plus the remainder of nanoTime by 10^8 gives a fresh number. A remainder of
        // 12345678 gives "13912345678", but a remainder of 42 gives only "13942".
        String phone = "139" + System.nanoTime() % 100000000L;
        String uid = StubServer.addAccount(phone, "Abc123");

        // The GET goes to gamebaseurl and the POST to fairBaseUrl, both read from ConfigSDK; each
        // returns the reply body as a string.
        String got = DTHttpUtils.requestByGet(ConfigSDK.instance(context).get("gamebaseurl") + "/api/sys/properties/client", null);
        String posted = DTHttpUtils.requestByPost(base + "/api/user/ptuser/phone/login", null,
                "{\"phone\":\"" + phone + "\",\"password\":\"Abc123\"}", null);

        assertTrue(got, got.contains("recordStartLevel"));
        // The login reply must contain the uid that addAccount returned.
        assertTrue(posted, posted.contains(uid));
    }

    @Test
    public void initWithTheServerDownStoresNoDeviceId() throws Exception {
        StubServer.stop();
        try {
            // "" is the default the preference read returns when init stored nothing.
            assertEquals("", initAndGetDeviceId());
        } finally {
            StubServer.start();
        }
    }
}
