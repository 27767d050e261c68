/*
 * Tests PayManagerImpl's pay flow against StubServer, from the order form through the H5 pages to
 * the final callback. setUp builds an order priced 6.0 with its own order number, saves the price
 * under "resultdata", starts pay and waits for TGPayFormDialog. Every PayCallback call is recorded
 * in results as "<kind> <data>", so results.get(0) is the created order and results.get(1) the
 * outcome. pay() returns the intent of the page the form launches. Tests then mark the order paid,
 * finish the page, fire the page's result url or return an activity result, and check the outcome.
 * Tests that stop the server restart it in finally.
 */
package com.quaratia.fair.sdk.pay;

import static com.quaratia.fair.sdk.FairTestSupport.press;
import static com.quaratia.fair.sdk.FairTestSupport.shown;
import static com.quaratia.fair.sdk.FairTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.beltetec.game.server.StubServer;
import com.calvivik.game.AppRunner;
import com.quaratia.fair.sdk.FairTestSupport;
import com.quaratia.fair.sdk.common.Sharedpreference;
import com.quaratia.pay.sdk.PaySDK;
import com.quaratia.pay.sdk.common.callback.PayCallback;
import com.quaratia.pay.sdk.common.dto.PayReqDto;
import com.quaratia.pay.sdk.view.AlipayH5Activity;
import com.quaratia.pay.sdk.view.OtherH5Activity;
import com.quaratia.pay.sdk.view.TGPayFormDialog;
import com.quaratia.pay.sdk.view.WeinxinH5Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Pay as FairSDK starts it: the form, the H5 page and the order query against the stand-in gateway. */
@RunWith(RobolectricTestRunner.class)
public class PayManagerImplTest {
    private final List<String> results = new ArrayList<>();
    private Activity activity;
    private TGPayFormDialog form;

    @Before
    public void setUp() throws Exception {
        activity = FairTestSupport.initFair();
        PayReqDto dto = new PayReqDto();
        dto.setProductName("60钻石");
        // nanoTime gives each test its own game order number.
        dto.setOrderNo("cp-" + System.nanoTime());
        dto.setOrderPrice(6.0);
        dto.setGoodsNumber("1");
        dto.setGoodsId("diamond60");
        dto.setNotifyUrl("http://127.0.0.1:18088/game/notify");
        // as FairSDK.pay does before paying
        Sharedpreference.getInstance().putString(activity, "resultdata", String.valueOf(dto.getOrderPrice()));
        // init is called on the singleton before pay.
        PayManagerImpl.getInstance().init(activity);
        PayManagerImpl.getInstance().pay(activity, dto, "u1", new PayCallback() {
            @Override
            public void onCreatOrderSuccess(String data) {
                results.add("order " + data);
            }

            @Override
            public void onSuccess(Object data) {
                results.add("success " + data);
            }

            @Override
            public void onCancel(Object data) {
                results.add("cancel " + data);
            }

            @Override
            public void onFailed(Object data) {
                results.add("failed " + data);
            }
        });
        // waitUntil polls until a TGPayFormDialog is showing, because the form does not appear at
        // once.
        AppRunner.waitUntil("the pay form", () -> shown(TGPayFormDialog.class) != null);
        form = shown(TGPayFormDialog.class);
    }

    private String orderNum() {
        // Strips the "order " prefix from the first recorded callback, so "order order-7" gives
        // "order-7".
        return results.get(0).substring("order ".length());
    }

    private Intent pay() throws Exception {
        return FairTestSupport.payOnTheForm(activity);
    }

    /** Finishes the page and runs the clock until a second past the result; returns the longest the UI thread was held, in ms. */
    private long finishPage(Intent page) throws Exception {
        FairTestSupport.finishThePage(page);
        long longest = 0;
        // after counts rounds once results holds an outcome. 100 rounds of 10 ms make the second
        // past the result, and 1000 rounds cap the wait when no outcome comes.
        for (int i = 0, after = 0; i < 1000 && after < 100; i++) {
            long start = System.nanoTime();
            // idleFor advances the main looper's clock by 10 ms and runs what is due. The wall
            // time that takes is how long the UI thread was held; dividing by 1000000 turns ns
            // into ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            longest = Math.max(longest, (System.nanoTime() - start) / 1000000);
            after += results.size() > 1 ? 1 : 0;
            // A real sleep gives other threads time to answer, since they do not move with the
            // looper's clock.
            Thread.sleep(10);
        }
        // Fails with the recorded results when no outcome arrived within the cap.
        assertTrue(results.toString(), results.size() > 1);
        return longest;
    }

    @Test
    public void theFormShowsTheProductAndPrice() {
        assertEquals("60钻石", ((TextView) view(form, "dt_goods_name_tv")).getText().toString());
        assertEquals("6.0", ((TextView) view(form, "dt_pay_price_tv")).getText().toString());
        assertTrue(results.get(0), results.get(0).startsWith("order order-"));
    }

    @Test
    public void payingOpensTheH5PageOfThatOrder() throws Exception {
        Intent page = pay();

        assertEquals(AlipayH5Activity.class.getName(), page.getComponent().getClassName());
        // The payUrl query must be exactly "orderNo=" plus the order number, for example
        // "orderNo=order-7".
        assertEquals("orderNo=" + orderNum(), Uri.parse(page.getStringExtra("payUrl")).getQuery());
    }

    @Test
    public void anotherPayTypeOpensItsOwnPage() throws Exception {
        ((RadioButton) view(form, "ime_pay_rbtn")).setChecked(true);

        Intent page = pay();

        assertEquals(OtherH5Activity.class.getName(), page.getComponent().getClassName());
        // Checking ime_pay_rbtn must also change the pay type name shown on the form.
        assertEquals("光大支付", ((TextView) view(form, "tv_paytypename")).getText().toString());
    }

    @Test
    public void weChatsPageSendsTheConfiguredReferer() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // The package is registered with the PackageManager before wechat_pay_rbtn is checked and
        // the page is built.
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        ((RadioButton) view(form, "wechat_pay_rbtn")).setChecked(true);

        Activity h5 = Robolectric.buildActivity(WeinxinH5Activity.class, pay()).setup().get();

        // The page's WebView is the first child of the content view.
        WebView web = (WebView) ((ViewGroup) h5.findViewById(android.R.id.content)).getChildAt(0);
        // The Referer sent with the last load must be the gateway url.
        assertEquals("http://127.0.0.1:18088/gateway", shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));
    }

    @Test
    public void aPaidOrderEndsInSuccess() throws Exception {
        Intent page = pay();
        // The order is marked paid before the page finishes, so the order query finds it paid.
        StubServer.markPaid(orderNum());

        finishPage(page);

        assertEquals("success 支付成功", results.get(1));
    }

    @Test
    public void anUnpaidOrderEndsInFailureWithoutHoldingTheUiThreadWhileItPolls() throws Exception {
        long held = finishPage(pay());

        assertEquals("failed 支付失败", results.get(1));
        // An outcome reached while no 10 ms step took 300 ms shows the polling did not run on the
        // main looper.
        assertTrue(held + " ms", held < 300);
    }

    @Test
    public void anOrderQueryThatFailsStillEndsThePayment() throws Exception {
        Activity h5 = Robolectric.buildActivity(AlipayH5Activity.class, pay()).setup().get();
        WebView web = (WebView) ((ViewGroup) h5.findViewById(android.R.id.content)).getChildAt(0);
        StubServer.stop();
        try {
            // The result url is fed to the WebViewClient directly while the server is down. The
            // failed order query must still end the payment.
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:18088/LifePayment/frontAlipayPayResultNotify.json");
            AppRunner.waitUntil("the pay result", () -> results.size() > 1);
        } finally {
            StubServer.start();
        }

        assertEquals("failed 支付失败", results.get(1));
    }

    @Test
    public void aPayResultInTheReturnedIntentIsReportedOnce() throws Exception {
        pay();
        StubServer.markPaid(orderNum());

        PaySDK.getInstance().onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        AppRunner.waitUntil("the pay result", () -> results.size() > 1);
        AppRunner.settle();

        // The subList from index 1 must hold one entry only. settle runs any leftover work first,
        // so a second report would show up.
        assertEquals("[success 支付成功]", results.subList(1, results.size()).toString());
    }

    @Test
    public void aReturnedIntentWithoutExtrasIsACancel() throws Exception {
        // Result code 100 with no extras must be reported as "failed 支付取消".
        PaySDK.getInstance().onActivityResult(100, 100, new Intent());

        assertEquals("[failed 支付取消]", results.subList(1, results.size()).toString());
    }

    @Test
    public void closingTheFormEndsInFailure() throws Exception {
        press(form, "dt_pay_form_back_btn");

        assertEquals("failed 取消支付", results.get(1));
        // The back button must both report failure and dismiss the form.
        assertTrue(!form.isShowing());
    }

    @Test
    public void backOnTheH5PageEndsInFailure() throws Exception {
        Activity h5 = Robolectric.buildActivity(AlipayH5Activity.class, pay()).setup().get();

        // Back on the H5 page must report cancellation and finish the page; settle lets the
        // callback arrive first.
        h5.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppRunner.settle();

        assertEquals("failed 支付取消", results.get(1));
        assertTrue(h5.isFinishing());
    }
}
