/*
 * Test helpers shared by the game and SDK tests. freshProcess nulls static singleton fields by
 * reflection, so the SDK starts empty as after a restart. initFair then sets the hosts from
 * configured keys and runs the online init, failing the test on an init error. The dialog helpers
 * find the newest showing dialog of a class, look up views by resource name, type into input rows
 * and press buttons, settling afterwards. The pay helpers press pay on the pay form and follow the
 * H5 page's link to its result URL.
 */
package com.quaratia.fair.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.beltetec.game.server.StubServer;
import com.calvivik.game.AppRunner;
import com.quaratia.fair.sdk.account.action.AccountAction;
import com.quaratia.fair.sdk.account.service.DatabaseManager;
import com.quaratia.fair.sdk.account.view.EditText1;
import com.quaratia.fair.sdk.account.view.EditText2;
import com.quaratia.fair.sdk.api.dto.ResultDto;
import com.quaratia.fair.sdk.api.dto.resp.LoginRespDto;
import com.quaratia.fair.sdk.api.impl.init.InitManagerImpl;
import com.quaratia.fair.sdk.api.manager.callback.AuthNameCallback;
import com.quaratia.fair.sdk.callback.LoginDataCallback;
import com.quaratia.fair.sdk.common.CommonUtils;
import com.quaratia.fair.sdk.common.ResourcesUtils;
import com.quaratia.fair.sdk.constants.Constants;

import com.quaratia.pay.sdk.view.AlipayH5Activity;
import com.quaratia.pay.sdk.view.TGPayFormDialog;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs fair's online init against the stand-in server, as FairSDK.init does, in a fresh process
 * (the SDK's singletons start empty), and drives the account dialogs as a user would.
 */
public class FairTestSupport {

    /** Login and real-name events, as "success uid phone", "failed message", "logout", "change", "auth ...". */
    public static class Recorder extends LoginDataCallback implements AuthNameCallback {
        /**
         * Events in arrival order; tests often compare the whole list's toString, e.g. [success
         * 100 13800000001].
         */
        public final List<String> events = new ArrayList<>();
        /**
         * The last successful login response, so tests can read its uid and token.
         */
        public LoginRespDto last;

        @Override
        public void onSuccess(LoginRespDto info) {
            last = info;
            events.add("success " + info.getUid() + " " + info.getPhone());
        }

        @Override
        public void onFailed(ResultDto resp) {
            events.add("failed " + resp.getMessage());
        }

        @Override
        public void onLogout() {
            events.add("logout");
        }

        @Override
        public void onChangeLogin() {
            events.add("change");
        }

        /**
         * The String overloads come from AuthNameCallback and are prefixed auth, keeping real-name
         * events apart from login events in the same list.
         */
        @Override
        public void onSuccess(String message) {
            events.add("auth success");
        }

        @Override
        public void onFail(String message) {
            events.add("auth fail " + message);
        }

        @Override
        public void onCancel(String message) {
            events.add("auth cancel");
        }
    }

    /** Forgets the SDK's process-wide singletons, as a restart of the game would. */
    public static void freshProcess() throws Exception {
        // Each name must match a declared static field exactly; a renamed field makes
        // getDeclaredField throw NoSuchFieldException, failing the test in setup.
        reset(AccountAction.class, "mInstance");
        reset(DatabaseManager.class, "ourInstance");
        reset(InitManagerImpl.class, "mInstance");
        reset(FairSDK.class, "mInstance");
        reset(com.quaratia.fair.sdk.exit.ExitManagerImpl.class, "mInstance");
        reset(com.quaratia.fair.sdk.floatcenter.FloatPresentImpl.class, "mInstance");
        reset(com.quaratia.fair.sdk.floatcenter.view.GameCenterView.class, "floatReqDtos");
        reset(com.quaratia.fair.sdk.update.service.UpdateManager.class, "mInstance");
        reset(com.quaratia.pay.sdk.action.PayAction.class, "mInstance");
        reset(com.quaratia.channel.sdk.impl.GameSDK.class, "instance");
        reset(com.quaratia.channel.sdk.impl.UserManagerImpl.class, "instance");
        reset(com.quaratia.ad.impl.FairAdSDK.class, "instance");
        reset(com.quaratia.ad.impl.AdManagerImpl.class, "instance");
        // IS_LOGIN is a plain static flag, so it is set back directly instead of through reset.
        Constants.IS_LOGIN = false;
    }

    /**
     * Works only on static fields: set(null, ...) on an instance field throws
     * NullPointerException.
     */
    private static void reset(Class<?> cls, String field) throws Exception {
        Field f = cls.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Starts the stand-in server and runs fair's online init in a new activity. */
    public static Activity initFair() throws Exception {
        // Server first, then empty singletons, then a plain Activity initialised with the default
        // callback that fails on error.
        StubServer.start();
        freshProcess();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        initFair(activity, null);
        return activity;
    }

    public static void initFair(Activity activity, com.quaratia.fair.sdk.api.manager.callback.InitCallback callback) throws Exception {
        Map<String, String> host = new HashMap<>();
        // The three hosts are read by CommonUtils.getOtherKey and passed to setHost before
        // onlineInit, so its requests use them.
        host.put("base_url", CommonUtils.getOtherKey(activity, "fairBaseUrl"));
        host.put("account_agree", CommonUtils.getOtherKey(activity, "fairAccountAgree"));
        host.put("pay_weixin", CommonUtils.getOtherKey(activity, "fairWeixinPayUrl"));
        InitManagerImpl.getInstance().setHost(host);
        // With no callback given, onError throws AssertionError carrying the message, so a failed
        // init stops the test; onSuccess does nothing.
        InitManagerImpl.getInstance().onlineInit(activity, callback != null ? callback : new com.quaratia.fair.sdk.api.manager.callback.InitCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String message) {
                throw new AssertionError(message);
            }
        });
        AppRunner.settle();
    }

    /** FairSDK.init as the channel calls it, then lets its requests finish. */
    public static void initFairSDK(Activity activity) throws Exception {
        // Unlike initFair, errors are ignored here; FairSDKTest checks the outcome through
        // dialogs, toasts and started activities instead.
        FairSDK.getInstance().init(activity, new com.quaratia.fair.sdk.api.manager.callback.InitCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String message) {
            }
        });
        AppRunner.settle();
    }

    /** The newest showing dialog of that class. */
    public static <T extends Dialog> T shown(Class<T> type) {
        // Shown dialogs stay in ShadowDialog's list, so it is walked from the newest entry and
        // isShowing skips closed ones; null means none of that class is showing.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) {
                return type.cast(dialogs.get(i));
            }
        }
        return null;
    }

    public static View view(Dialog dialog, String id) {
        // Ids are resolved by resource name through the SDK's ResourcesUtils against the dialog's
        // own context.
        return dialog.findViewById(ResourcesUtils.getId(dialog.getContext(), id));
    }

    /** Types into one of the SDK's input rows. */
    public static void type(Dialog dialog, String id, String text) {
        View view = view(dialog, id);
        // Input rows are EditText1 or EditText2; any other view fails with ClassCastException in
        // the else branch.
        if (view instanceof EditText1) {
            ((EditText1) view).setText(text);
        } else {
            ((EditText2) view).setText(text);
        }
    }

    /** Presses pay on the shown pay form; returns the H5 pay page that the host activity starts. */
    public static Intent payOnTheForm(Activity host) throws Exception {
        // getNextStartedActivity removes each intent, so draining here means the next intent seen
        // is the one started by btn_pay.
        while (shadowOf(host).getNextStartedActivity() != null) {
            // forget what the host started before (a permission request)
        }
        press(shown(TGPayFormDialog.class), "btn_pay");
        // peek waits without taking the intent; the following get then takes it.
        AppRunner.waitUntil("the H5 page", () -> shadowOf(host).peekNextStartedActivity() != null);
        return shadowOf(host).getNextStartedActivity();
    }

    /** Opens the H5 page and follows its button to the result URL, as its payer does. */
    public static void finishThePage(Intent page) throws Exception {
        Activity h5 = Robolectric.buildActivity(AlipayH5Activity.class, page).setup().get();
        // The WebView is taken to be the first child of the H5 activity's content view.
        WebView web = (WebView) ((ViewGroup) h5.findViewById(android.R.id.content)).getChildAt(0);
        String html;
        // The page HTML is fetched from payUrl and read whole, since the \A delimiter matches only
        // the start of input.
        try (InputStream in = new URL(page.getStringExtra("payUrl")).openStream()) {
            html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        // The first href in the page counts as the result link; a page without one fails with its
        // HTML as the message.
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
        if (!link.find()) {
            throw new AssertionError(html);
        }
        // Passing the link to the WebView client's shouldOverrideUrlLoading makes the activity
        // handle the result URL as if the payer had tapped it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1));
    }

    /** Presses a view, then lets the requests it sends finish. */
    public static void press(Dialog dialog, String id) throws Exception {
        view(dialog, id).performClick();
        AppRunner.settle();
    }
}
