/*
 * Tests the update check and permission request that FairSDK.init performs on a HostActivity, with
 * StubServer.latestVersionCode deciding whether an update is offered. setUp restarts the server,
 * empties the SDK singletons and builds a new host. tearDown sets latestVersionCode back to 1, so
 * a test that raised it does not offer an update in the next one. The download test follows the
 * update dialog through DownloadService to the installer intent.
 */
package com.quaratia.fair.sdk;

import static com.quaratia.fair.sdk.FairTestSupport.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.TextView;

import com.beltetec.game.server.StubServer;
import com.calvivik.game.AppRunner;
import com.quaratia.fair.sdk.update.service.DownloadService;
import com.quaratia.fair.sdk.update.service.UpdateCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** FairSDK.init's update check and hot-fix start. */
@RunWith(RobolectricTestRunner.class)
public class FairSDKTest {
    /**
     * A HostActivity, so the update download can bind its service during the test.
     */
    private Activity activity;

    /** Binds services as Android does: creates the service and hands its binder to the connection. */
    public static class HostActivity extends Activity {
        @Override
        public boolean bindService(Intent intent, ServiceConnection connection, int flags) {
            // The service is built with the same intent, and onServiceConnected is posted to the
            // main looper, so it runs after bindService returns rather than inside it.
            DownloadService service = Robolectric.buildService(DownloadService.class, intent).create().get();
            final IBinder binder = service.onBind(intent);
            new Handler(Looper.getMainLooper()).post(() -> connection.onServiceConnected(new ComponentName(this, DownloadService.class), binder));
            return true;
        }

        /**
         * Left empty because bindService keeps no connection to release.
         */
        @Override
        public void unbindService(ServiceConnection connection) {
        }
    }

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        FairTestSupport.freshProcess();
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        StubServer.latestVersionCode = 1;
    }

    private void init() throws Exception {
        FairTestSupport.initFairSDK(activity);
    }

    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        // A server version above the default of 1 makes init show the update dialog, whose
        // latest_version text must read 版本:2.0.
        StubServer.latestVersionCode = 2;
        init();
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("版本:2.0", ((TextView) FairTestSupport.view(update, "latest_version")).getText().toString());
        // Write permission is granted before the press, ahead of the download that writes the APK
        // file.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // The flow ends with the process being killed, which the last assertion checks. Checked
        // exceptions are rethrown as AssertionError because the lambda cannot throw them.
        AppRunner.refusingExit(() -> {
            try {
                press(update, "update_btn");
                AppRunner.waitUntil("the installer", () -> shadowOf(activity).peekNextStartedActivity() != null);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded file's bytes must be the text the StubServer serves for version 2.
        assertEquals("APK 2", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8"));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void withNoNewerVersionTheCheckSaysSo() throws Exception {
        init();
        StringBuilder result = new StringBuilder();

        // With latestVersionCode at 1, checkUpdate must call onSuccess and toast that the version
        // is current; settle lets the request finish before the StringBuilder is read.
        FairSDK.getInstance().checkUpdate(activity, new UpdateCallBack() {
            @Override
            public void onSuccess(String msg) {
                result.append("success");
            }

            @Override
            public void onFail(String msg) {
                result.append("fail ").append(msg);
            }
        });
        AppRunner.settle();

        assertEquals("success", result.toString());
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void initAsksForTheStorageReadPermissionBeforeAnyHotFix() throws Exception {
        init();

        // The first permission in the host's last request must be storage read.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }
}
