/*
 * Drives MainActivity's Unity-facing methods under Robolectric and checks what reaches Unity
 * through AppRunner.unityMessages, reading the newest entry as JSON after its "GameManager.OnSdk "
 * prefix. setUp restarts the StubServer, nulls the SDK singletons and ActivityImpl's static
 * callback target, then builds a new activity, so each test begins like a fresh launch. The
 * restart test calls setUp a second time to get a new process on the same app data. initAndLogin
 * and pay are shared steps: init registers the Unity target that login and pay report to.
 * Asynchronous results are awaited with AppRunner.waitUntil or settle before lastMessage reads
 * them.
 */
package com.calvivik.game;

import static com.quaratia.fair.sdk.FairTestSupport.press;
import static com.quaratia.fair.sdk.FairTestSupport.shown;
import static com.quaratia.fair.sdk.FairTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import com.beltetec.game.server.StubServer;
import com.calvivik.game.impl.ActivityImpl;
import com.quaratia.fair.sdk.FairTestSupport;
import com.quaratia.fair.sdk.account.view.LoginDialog;
import com.quaratia.fair.sdk.exit.view.ExitDialog;
import com.quaratia.gamesdk.commons.Sharedpreference;
import com.quaratia.gamesdk.model.extData.ExtData;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;

/** Each call the Unity script makes on MainActivity, against the stand-in server; Unity hears the results. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The activity under test; each setUp call replaces it, including the second call inside the
     * restart test.
     */
    private MainActivity main;

    /**
     * The order matters: the server and the emptied SDK singletons must exist before the activity
     * is built. loginBeforeACallbackTargetOnlyToasts relies on the recorded message list being
     * empty once setUp returns.
     */
    @Before
    public void setUp() throws Exception {
        StubServer.start();
        FairTestSupport.freshProcess();
        // Static fields outlive a test in the same JVM; nulling them means no Unity target exists
        // until init is called again.
        ActivityImpl.mUserGameObject = null;
        ActivityImpl.mUserCallback = null;
        AppRunner.recordUnity();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRunner.settle();
    }

    /**
     * An empty list makes get(-1) throw IndexOutOfBoundsException, which lastMessageCode catches
     * while polling.
     */
    private JSONObject lastMessage() throws Exception {
        String message = AppRunner.unityMessages.get(AppRunner.unityMessages.size() - 1);
        assertTrue(message, message.startsWith("GameManager.OnSdk "));
        return new JSONObject(message.substring("GameManager.OnSdk ".length()));
    }

    /** Unity's init, then a phone login through the login dialog; returns the account's fair uid. */
    private String initAndLogin() throws Exception {
        main.init("GameManager", "OnSdk");
        // Adds the low eight digits of nanoTime to a fixed base, e.g. nanoTime 123456789012 gives
        // 13900000000 + 56789012 = 13956789012, so repeated runs seldom register the same phone.
        String phone = String.valueOf(13900000000L + System.nanoTime() % 100000000L);
        String uid = StubServer.addAccount(phone, "Abc123");
        // This fresh process has no saved token, so login opens the LoginDialog that shown then
        // finds.
        main.login("from-unity");
        LoginDialog dialog = shown(LoginDialog.class);
        type(dialog, "dt_user_name_et", phone);
        type(dialog, "dt_password_et", "Abc123");
        // press settles after the click, so the login request has finished and its result has been
        // sent to Unity when this returns.
        press(dialog, "dt_login_btn");
        return uid;
    }

    private void pay() throws Exception {
        // The pay form opens asynchronously, so it is awaited before payOnTheForm presses its pay
        // button.
        main.pay("diamond60", "60钻石", "60颗钻石", 6.0, "s1", "cp1", 1, "", "http://127.0.0.1:18088/game/notify", "cp-001");
        AppRunner.waitUntil("the pay form", () -> shown(com.quaratia.pay.sdk.view.TGPayFormDialog.class) != null);
        // The page is finished without the order being marked paid; anUnpaidPaySends112500 expects
        // that to yield code 112500.
        FairTestSupport.finishThePage(FairTestSupport.payOnTheForm(main));
    }

    /**
     * No init callback fires here; the result checked is the one stored before init registered the
     * GameManager target.
     */
    @Test
    public void initSendsTheStoredInitResult() throws Exception {
        main.init("GameManager", "OnSdk");

        JSONObject result = lastMessage();
        assertEquals(ActivityImpl.SUCCESS, result.getInt("resultCode"));
        assertEquals("init success", result.getJSONObject("data").getString("detail"));
    }

    @Test
    public void loginSendsTheUsersUidAndToken() throws Exception {
        String uid = initAndLogin();

        JSONObject result = lastMessage();
        // The Unity userId is the account uid with a g in front, e.g. uid 100 is sent as g100. The
        // token must equal the one saved in shared preferences.
        assertEquals(112501, result.getInt("resultCode"));
        assertEquals("g" + uid, result.getJSONObject("data").getString("userId"));
        assertEquals(Sharedpreference.getInstance().getString(main, "token", ""), result.getJSONObject("data").getString("token"));
    }

    @Test
    public void afterARestartTheSavedSessionLogsInByToken() throws Exception {
        initAndLogin();
        String userId = lastMessage().getJSONObject("data").getString("userId");
        // Read before the restart so the test can check that the device id survives it.
        String deviceId = main.getOtherValue("deviceId");

        // the game is closed and started again: a new process on the same app data
        setUp();
        main.init("GameManager", "OnSdk");
        // Nothing is typed here: with the token saved by the first login the SDK should log in by
        // itself.
        main.login("b");
        // the SDK shows its welcome for two seconds before it checks the token
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppRunner.settle();

        JSONObject result = lastMessage();
        // The whole JSON is the assertion message, so a wrong code shows what was actually sent.
        assertEquals(result.toString(), 112501, result.getInt("resultCode"));
        assertEquals(userId, result.getJSONObject("data").getString("userId"));
        assertEquals(deviceId, main.getOtherValue("deviceId"));
        // shown returns only dialogs still showing, so null means no login dialog is open after
        // the automatic login.
        assertNull(shown(LoginDialog.class));
    }

    /**
     * setUp left ActivityImpl's target null and init is never called, so login can only toast and
     * must send nothing to Unity.
     */
    @Test
    public void loginBeforeACallbackTargetOnlyToasts() {
        main.login("from-unity");

        assertEquals("Call setUserCallback please", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRunner.unityMessages.isEmpty());
    }

    @Test
    public void logoutSends10003() throws Exception {
        initAndLogin();

        main.logout("bye");
        AppRunner.settle();

        // logout echoes its argument back as data.customParams together with the LOGOUT code.
        JSONObject result = lastMessage();
        assertEquals(ActivityImpl.LOGOUT, result.getInt("resultCode"));
        assertEquals("bye", result.getJSONObject("data").getString("customParams"));
    }

    @Test
    public void setExtDataReachesExtDataAndTheNextOrder() throws Exception {
        initAndLogin();
        // setExtData is not public, so it is reached by reflection with its exact parameter list;
        // a changed signature makes getDeclaredMethod throw NoSuchMethodException.
        Method setExtData = MainActivity.class.getDeclaredMethod("setExtData", String.class, String.class, String.class,
                int.class, int.class, String.class, int.class, int.class, String.class, String.class);
        setExtData.setAccessible(true);

        // These role values must show up later in the game order: its roleId is the first
        // argument, and its groupId is expected to be the last argument followed by 7.
        setExtData.invoke(main, "1001", "剑客", "7", 30, 2, "七区", 7, 1, "500", "青龙帮");
        AppRunner.settle();
        pay();
        AppRunner.waitUntil("the pay result", () -> lastMessageCode() == 112500);

        assertEquals("剑客", ExtData.getInstance().getRoleName());
        // reduce((a, b) -> b) takes the last order in gameOrders' iteration order, and it is
        // re-parsed as JSON so getString can read its fields.
        JSONObject order = new JSONObject(StubServer.gameOrders.values().stream().reduce((a, b) -> b).get().toJSONString());
        assertEquals("1001", order.getString("roleId"));
        assertEquals("青龙帮7", order.getString("groupId"));
    }

    /**
     * Returns 0 instead of throwing when there is no message yet or the newest one is not OnSdk
     * JSON, so waitUntil can poll it repeatedly.
     */
    private int lastMessageCode() {
        try {
            return lastMessage().getInt("resultCode");
        } catch (Exception e) {
            return 0;
        }
    }

    @Test
    public void anUnpaidPaySends112500() throws Exception {
        initAndLogin();

        pay();
        AppRunner.waitUntil("the pay result", () -> lastMessageCode() == 112500);

        assertEquals("支付失败", lastMessage().getJSONObject("data").getString("detail"));
    }

    @Test
    public void outsideChannelModeThePayKeepsTheGamesOrderNumber() throws Exception {
        // Sets channelsMode to "false" in the app's manifest metadata before init, so the pay that
        // follows runs outside channel mode.
        shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName())
                .applicationInfo.metaData.putString("channelsMode", "false");
        initAndLogin();
        main.pay("diamond60", "60钻石", "60颗钻石", 6.0, "s1", "cp1", 1, "", "http://127.0.0.1:18088/game/notify", "cp-001");
        AppRunner.waitUntil("the pay form", () -> shown(com.quaratia.pay.sdk.view.TGPayFormDialog.class) != null);

        android.content.Intent page = FairTestSupport.payOnTheForm(main);

        // The fair order number is the orderNo query parameter of the page's payUrl; the
        // StubServer's record for it must carry cp-001 as transactionId.
        String orderNum = android.net.Uri.parse(page.getStringExtra("payUrl")).getQueryParameter("orderNo");
        assertEquals("cp-001", StubServer.fairOrder(orderNum).getString("transactionId"));
    }

    @Test
    public void aPaidPaySends112501AndRecordsIt() throws Exception {
        initAndLogin();
        main.pay("diamond60", "60钻石", "60颗钻石", 6.0, "s1", "cp1", 1, "", "http://127.0.0.1:18088/game/notify", "cp-001");
        AppRunner.waitUntil("the pay form", () -> shown(com.quaratia.pay.sdk.view.TGPayFormDialog.class) != null);
        android.content.Intent page = FairTestSupport.payOnTheForm(main);
        // Marking the order paid before the page is finished is what turns this into a success,
        // unlike anUnpaidPaySends112500.
        StubServer.markPaid(android.net.Uri.parse(page.getStringExtra("payUrl")).getQueryParameter("orderNo"));

        FairTestSupport.finishThePage(page);
        AppRunner.waitUntil("the pay result", () -> AppRunner.unityMessages.stream().anyMatch(m -> m.contains("支付成功")));

        assertEquals(112501, lastMessage().getInt("resultCode"));
        // The completed payment must also reach the record SDK, seen as a printed line that starts
        // with "RecordSDK event ".
        assertTrue(AppRunner.printed.stream().anyMatch(line -> line.startsWith("RecordSDK event ") && line.contains("充值完成")));
    }

    @Test
    public void exitShowsTheDialogAndOkSends10005() throws Exception {
        main.init("GameManager", "OnSdk");
        main.exit();
        ExitDialog dialog = shown(ExitDialog.class);

        // The OK click runs inside AppRunner.refusingExit, whose result must be true, and
        // ShadowProcess must report this process killed.
        boolean exited = AppRunner.refusingExit(() -> FairTestSupport.view(dialog, "dt_exit_ok_btn").performClick());

        assertTrue(exited);
        assertEquals(ActivityImpl.CHANNEL_EXIT, lastMessage().getInt("resultCode"));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void theBackKeyShowsTheExitDialogAndCancelClosesIt() throws Exception {
        main.init("GameManager", "OnSdk");
        // With init done, the back key opens the exit dialog; pressing cancel must dismiss it and
        // leave the activity running.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ExitDialog dialog = shown(ExitDialog.class);
        assertNotNull(dialog);

        press(dialog, "dt_exit_cancel_btn");

        assertTrue(!dialog.isShowing());
        assertTrue(!main.isFinishing());
    }

    @Test
    public void aLiveInitResultHasTheCodeOfAReplayedOne() throws Exception {
        main.init("GameManager", "OnSdk");
        int replayed = lastMessage().getInt("resultCode");

        // the SDK's init callback, once the game script's target is registered
        main.onInitSuccess();

        // The live callback must send the same resultCode that init's replay sent.
        assertEquals(replayed, lastMessage().getInt("resultCode"));
    }

    @Test
    public void afterTheGameIsRecreatedExitShowsItsDialogOnTheNewActivity() throws Exception {
        main.init("GameManager", "OnSdk");
        main.exit();
        press(shown(ExitDialog.class), "dt_exit_cancel_btn");
        // A second MainActivity is built in the same process; exit must use it, not the first
        // activity, as the dialog's context.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRunner.settle();

        again.exit();
        AppRunner.settle();

        assertEquals(again, shown(ExitDialog.class).mContext);
    }

    @Test
    public void getOtherValueReadsTheDeviceIdAndConfiguredKeys() {
        String deviceId = main.getOtherValue("deviceId");

        // The deviceId must start with dev- and equal the value saved in shared preferences, and
        // channelLabel must read fair.
        assertTrue(deviceId, deviceId.startsWith("dev-"));
        assertEquals(Sharedpreference.getInstance().getString(main, "deviceId", ""), deviceId);
        assertEquals("fair", main.getOtherValue("channelLabel"));
    }

    @Test
    public void recordHandsTheEventToTheRecordSdk() {
        main.record("{\"event_id\":\"100\"}");

        // The event JSON must reach the record SDK unchanged, seen as a line in AppRunner.printed.
        assertTrue(AppRunner.printed.contains("RecordSDK event {\"event_id\":\"100\"}"));
    }

    @Test
    public void runOnAndroidUIThreadCallsBackOnTheUiThread() throws Exception {
        main.runOnAndroidUIThread("GameManager", "OnUi");
        AppRunner.settle();

        // The callback carries an empty payload, so the recorded string ends in the space after
        // the method name.
        assertEquals("GameManager.OnUi ", AppRunner.unityMessages.get(AppRunner.unityMessages.size() - 1));
    }
}
