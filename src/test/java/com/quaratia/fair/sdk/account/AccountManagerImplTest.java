/*
 * Exercises the account flows that AccountManagerImpl.login starts, typing into and pressing the
 * SDK's dialogs while one Recorder collects login, logout and real-name events. Each test runs on
 * an activity newly initialised by FairTestSupport.initFair and creates its own StubServer
 * accounts with a new phone number, reading SMS codes back from the server. Assertions compare the
 * recorder's event list, toasts, saved preferences and the server's account records.
 */
package com.quaratia.fair.sdk.account;

import static com.quaratia.fair.sdk.FairTestSupport.press;
import static com.quaratia.fair.sdk.FairTestSupport.shown;
import static com.quaratia.fair.sdk.FairTestSupport.type;
import static com.quaratia.fair.sdk.FairTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beltetec.game.server.StubServer;
import com.calvivik.game.AppRunner;
import com.quaratia.fair.sdk.FairTestSupport;
import com.quaratia.fair.sdk.FairTestSupport.Recorder;
import com.quaratia.fair.sdk.account.view.AgreeDialog;
import com.quaratia.fair.sdk.account.view.AuthDialog;
import com.quaratia.fair.sdk.account.view.BackPswDialog;
import com.quaratia.fair.sdk.account.view.BindPhoneDialog;
import com.quaratia.fair.sdk.account.view.LoginDialog;
import com.quaratia.fair.sdk.account.view.RegisterDialog;
import com.quaratia.fair.sdk.account.view.ResetPswDialog;
import com.quaratia.fair.sdk.account.view.SwitchAccountDialog;
import com.quaratia.fair.sdk.common.ResourcesUtils;
import com.quaratia.fair.sdk.common.Sharedpreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Each account job as FairSDK.login starts it: the dialogs, typed into and pressed. */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerImplTest {
    /**
     * Added to every generated phone so two calls with the same nanoTime digits still differ;
     * being static, it keeps counting across tests in one run.
     */
    private static int phones = 0;
    /**
     * Passed as both the login and the real-name callback, so all events land in one list.
     */
    private final Recorder recorder = new Recorder();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = FairTestSupport.initFair();
    }

    private static String newPhone() {
        // The pre-increment runs before the addition, e.g. 13800000000 + 56789012 + 1 =
        // 13856789013 on the first call.
        return String.valueOf(13800000000L + System.nanoTime() % 100000000L + ++phones);
    }

    private LoginDialog login() {
        // With no saved token this opens the login dialog; shown returns it, or null if it is not
        // showing.
        AccountManagerImpl.getInstance().login(activity, recorder, recorder);
        return shown(LoginDialog.class);
    }

    private void loginWith(LoginDialog dialog, String phone, String password) throws Exception {
        type(dialog, "dt_user_name_et", phone);
        type(dialog, "dt_password_et", password);
        press(dialog, "dt_login_btn");
    }

    @Test
    public void phoneAndPasswordLoginReachesTheCallbackWithUidAndToken() throws Exception {
        String phone = newPhone();
        String uid = StubServer.addAccount(phone, "Abc123");
        LoginDialog dialog = login();

        loginWith(dialog, phone, "Abc123");

        // The list's toString must hold exactly one success event with the server's uid and the
        // phone.
        assertEquals("[success " + uid + " " + phone + "]", recorder.events.toString());
        // The response token must be the one persisted in preferences for a later automatic login.
        assertEquals(recorder.last.getToken(), Sharedpreference.getInstance().getString(activity, "token", ""));
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        String phone = newPhone();
        StubServer.addAccount(phone, "Abc123");

        loginWith(login(), phone, "Wrong99");

        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("[failed 密码错误]", recorder.events.toString());
    }

    @Test
    public void anEmptyPhoneIsCaughtByTheDialogAndNothingIsSent() throws Exception {
        // The login path's request count is noted first; an unchanged count, null included, shows
        // the dialog sent no request.
        Integer before = StubServer.requests.get("/fair/api/user/ptuser/phone/login");

        loginWith(login(), "", "Abc123");

        assertEquals("请填写您的登录手机号码", ShadowToast.getTextOfLatestToast());
        assertEquals(before, StubServer.requests.get("/fair/api/user/ptuser/phone/login"));
        assertTrue(recorder.events.isEmpty());
    }

    /** Opens the register screen from the login dialog and fills it in with the SMS code sent to the phone. */
    private RegisterDialog fillTheRegisterForm(String phone) throws Exception {
        press(login(), "dt_register_tv");
        RegisterDialog dialog = shown(RegisterDialog.class);
        type(dialog, "dt_register_user_et", phone);
        press(dialog, "dt_register_code_btn");
        // smsCode takes the phone and a flow number: 1 here, 4 in the bind test and 3 in the
        // password test.
        type(dialog, "dt_register_code_et", StubServer.smsCode(phone, 1));
        type(dialog, "dt_register_psw_et", "Abc123");
        return dialog;
    }

    @Test
    public void registerWithTheSmsCodeLogsTheNewAccountIn() throws Exception {
        String phone = newPhone();
        RegisterDialog dialog = fillTheRegisterForm(phone);

        press(dialog, "dt_register_btn");

        // The account record starts with the uid, followed by a space and the password, as the
        // bind test's expected "uid Abc123" shows.
        String uid = StubServer.account(phone).split(" ")[0];
        assertEquals("[success " + uid + " " + phone + "]", recorder.events.toString());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void registerWithTheAgreementUntickedIsRefusedAndNothingIsSent() throws Exception {
        String phone = newPhone();
        RegisterDialog dialog = fillTheRegisterForm(phone);
        ((CheckBox) view(dialog, "dt_register_checkBox")).setChecked(false);

        // With the box unticked nothing is sent, so the server holds no account for the phone and
        // the dialog stays open.
        press(dialog, "dt_register_btn");

        assertEquals("请阅读并勾选产品注册服务协议", ShadowToast.getTextOfLatestToast());
        assertNull(StubServer.account(phone));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void visitorLoginThenBindPhone() throws Exception {
        // a new server: this device's visitor has no phone yet
        StubServer.stop();
        activity = FairTestSupport.initFair();
        // The visitor button logs in with no phone; the first event must be a success whose uid
        // starts with u.
        press(login(), "dt_login_custommer_btn");
        assertTrue(recorder.events.toString(), recorder.events.get(0).startsWith("success u"));
        String uid = recorder.last.getUid();
        // a visitor without a phone is asked to bind one
        BindPhoneDialog bind = shown(BindPhoneDialog.class);
        assertNotNull(bind);

        String phone = newPhone();
        type(bind, "dt_bind_user_et", phone);
        press(bind, "dt_bind_code_btn");
        type(bind, "dt_bind_code_et", StubServer.smsCode(phone, 4));
        type(bind, "dt_bind_psw_et", "Abc123");
        press(bind, "dt_bind_btn");

        // Binding adds a second success event with the same uid and the new phone, and the server
        // now keeps the account under that phone.
        assertEquals("success " + uid + " " + phone, recorder.events.get(1));
        assertEquals(uid + " Abc123", StubServer.account(phone));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgotPasswordThenResetThenLoginWithTheNewOne() throws Exception {
        String phone = newPhone();
        String uid = StubServer.addAccount(phone, "Old123");
        press(login(), "dt_forgotpassword_tv");
        BackPswDialog back = shown(BackPswDialog.class);
        type(back, "dt_findpsw_user_et", phone);
        press(back, "dt_findpsw_code_btn");
        type(back, "dt_findpsw_code_et", StubServer.smsCode(phone, 3));
        // A verified code leads to the reset dialog, which shown finds next.
        press(back, "dt_findpsw_btn");
        ResetPswDialog reset = shown(ResetPswDialog.class);
        type(reset, "dt_resetpsw_psw_et", "New456");
        type(reset, "dt_resetpsw_rp_psw_et", "New456");

        press(reset, "dt_resetpsw_btn");

        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals(uid + " New456", StubServer.account(phone));
        // After the reset the login dialog is still showing, and the new password must give
        // exactly one success event.
        loginWith(shown(LoginDialog.class), phone, "New456");
        assertEquals("[success " + uid + " " + phone + "]", recorder.events.toString());
    }

    @Test
    public void realNameAuthWhenTheServerAsksForIt() throws Exception {
        // needCertified is raised only around initFair and put back in finally, so later tests see
        // 0 even if init fails.
        StubServer.fairProperties.put("needCertified", "1");
        try {
            activity = FairTestSupport.initFair();
        } finally {
            StubServer.fairProperties.put("needCertified", "0");
        }
        String phone = newPhone();
        StubServer.addAccount(phone, "Abc123");
        loginWith(login(), phone, "Abc123");
        AuthDialog auth = shown(AuthDialog.class);
        type(auth, "dt_auth_name_et", "张三");
        type(auth, "dt_card_num_et", "11010119900307123X");

        press(auth, "dtauth_mommit_btn");

        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        // The server marks certification by appending " certified" to the account record.
        assertTrue(StubServer.account(phone).endsWith(" certified"));
        assertTrue(!auth.isShowing());
    }

    @Test
    public void aSavedTokenLogsInAutomatically() throws Exception {
        String phone = newPhone();
        String uid = StubServer.addAccount(phone, "Abc123");
        loginWith(login(), phone, "Abc123");

        // the game starts again: the token saved by the last login is checked
        FairTestSupport.freshProcess();
        // Init runs again on the same activity, whose preferences still hold the token from the
        // first login.
        FairTestSupport.initFair(activity, null);
        Recorder again = new Recorder();
        AccountManagerImpl.getInstance().login(activity, again, again);
        // The main looper is moved on two seconds before settling, the wait the restart test in
        // MainActivityTest also uses before the token check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppRunner.settle();

        assertEquals("[success " + uid + " " + phone + "]", again.events.toString());
        assertNull(shown(LoginDialog.class));
    }

    @Test
    public void theAgreementPageOpensWhenTheBoxIsUnticked() throws Exception {
        // Pressing the checkbox must open the agreement dialog, whose WebView loads the agreement
        // page from the local server.
        press(login(), "dt_login_checkBox");

        AgreeDialog agree = shown(AgreeDialog.class);
        WebView web = (WebView) view(agree, "dt_agree_web");
        assertEquals("http://127.0.0.1:18088/fair/agree.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void logoutForgetsTheSessionAndTellsTheGame() throws Exception {
        String phone = newPhone();
        StubServer.addAccount(phone, "Abc123");
        loginWith(login(), phone, "Abc123");

        AccountManagerImpl.getInstance().logout();

        assertEquals("logout", recorder.events.get(1));
        assertEquals("", Sharedpreference.getInstance().getString(activity, "token", ""));
        // Written as a string comparison so a failure shows which user id is still held.
        assertEquals("", AccountManagerImpl.getInstance().getUserId() == null ? "" : "still " + AccountManagerImpl.getInstance().getUserId());
    }

    @Test
    public void switchAccountFromTheSavedAccounts() throws Exception {
        String first = newPhone();
        String second = newPhone();
        String firstUid = StubServer.addAccount(first, "Abc123");
        StubServer.addAccount(second, "Def456");
        // Both accounts log in in turn so both are in the saved history; the second one is current
        // when the switch starts.
        loginWith(login(), first, "Abc123");
        AccountManagerImpl.getInstance().logout();
        loginWith(login(), second, "Def456");
        // Earlier events are cleared so the final assertion covers only the switch.
        recorder.events.clear();

        AccountManagerImpl.getInstance().switchAccout();
        SwitchAccountDialog dialog = shown(SwitchAccountDialog.class);
        // The switch dialog's title shows the current account before another one is picked.
        assertEquals(second, ((TextView) view(dialog, "tv_title")).getText().toString());
        press(dialog, "iv_pop_show");
        // The history list lives in the latest popup window; the item whose account matches the
        // first phone is clicked by position.
        PopupWindow pop = shadowOf(activity.getApplication()).getLatestPopupWindow();
        ListView list = pop.getContentView().findViewById(ResourcesUtils.getId(activity, "lv"));
        for (int i = 0; i < list.getCount(); i++) {
            if (first.equals(((com.quaratia.fair.sdk.account.common.AccountHistoryBean) list.getItemAtPosition(i)).getAccount())) {
                list.performItemClick(null, i, i);
            }
        }
        assertEquals(first, ((TextView) view(dialog, "tv_title")).getText().toString());
        press(dialog, "dt_login_btn");

        // Switching must yield logout, change and the first account's success, in that order.
        assertEquals("[logout, change, success " + firstUid + " " + first + "]", recorder.events.toString());
    }

    @Test
    public void anExpiredTokenBroadcastLogsOutAndAsksToLogIn() throws Exception {
        String phone = newPhone();
        StubServer.addAccount(phone, "Abc123");
        loginWith(login(), phone, "Abc123");

        // Sending this action with msg 10006 must log the user out, show the toast and reopen the
        // login dialog.
        activity.sendBroadcast(new Intent("ttdj.intent.action.LoginBroadcastReceiver").putExtra("msg", 10006));
        AppRunner.settle();

        assertEquals("logout", recorder.events.get(1));
        assertNotNull(shown(LoginDialog.class));
        assertEquals("您的登录身份已失效，请重新登录！", ShadowToast.getTextOfLatestToast());
    }
}
