/*
 * Runs an H5 payment page full screen in a WebView and reports the outcome to the rest of the app
 * as EventBus MessageEvent codes. The page URL comes from the "payUrl" intent extra and loads only
 * when it is http or https, with a fixed Referer header. The WebViewClient sends Alipay and WeChat
 * links to their apps, loads web links itself with the same Referer, and finishes with code 101
 * when a payment-result URL appears. Back posts 100, and the ispay flag makes onDestroy post 101
 * only if no earlier path has reported.
 */
package com.quaratia.pay.sdk.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quaratia.pay.sdk.action.PayAction;
import com.quaratia.pay.sdk.common.MessageEvent;
import com.quaratia.fair.sdk.common.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class OtherH5Activity extends Activity {
    private WebView webview;
    private String payUrl;
    private String TAG = "MainActivity_pay";
    /**
     * True while no outcome is reported; each path in this class that posts an event or finishes
     * clears it, so onDestroy posts 101 only when none of them ran.
     */
    private boolean ispay = true;
    /**
     * Set once the first h5Continue page is blocked, so later requests for it load normally.
     */
    private boolean isDo = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ispay = true;
        this.setContentView(this.getRootView(), new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // Null when the extra is missing; isWebUrl below then keeps anything from loading.
        payUrl = getIntent().getStringExtra("payUrl");

        WebSettings ws = webview.getSettings();
        //设置WebView属性，能够执行Javascript脚本
        ws.setJavaScriptEnabled(true);
        ws.setAllowFileAccess(false);//设置不可访问文件
        ws.setBuiltInZoomControls(true);//设置支持缩放
        // 不使用缓存
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 启用DomStorage
        ws.setDomStorageEnabled(true);
        // 允许使用GPS定位
        ws.setGeolocationEnabled(true);
        //设置js调用java的方法
        webview.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.e(TAG, "访问的url地址：" + url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // After each page load the injected script passes the full page HTML to getSource
                // on the java_obj bridge.
                Log.e(TAG, "访问的url地址：" + url);
                //链接加载完后 立即调用js的方法，并把返回的参数传了过去
                view.loadUrl("javascript:window.java_obj.getSource('<head>'+" +
                        "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e(TAG, "访问的url地址：" + url);
                // A result-notification URL posts 101, sets the result and finishes, with ispay
                // cleared so onDestroy does not post again.
                if (parseScheme(url)) {// 自定义的协议
                    EventBus.getDefault().post(new MessageEvent("101"));
                    ispay = false;
                    setResult(101);
                    finish();
                }

                // "alipay" also covers alipays:; the link goes to the Alipay app, and a missing
                // app leaves the page as it is because the exception is dropped.
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                    }
                    return true;
                }
                // WeChat H5 pay link: without WeChat installed a toast shows and the activity
                // finishes with ispay cleared, so no result event is posted.
                if (url.startsWith("weixin://wap/pay?")) {
                    if (!PayAction.getInstance().isWeixinAvilible(OtherH5Activity.this)) {
                        ToastUtils.showLongToast(OtherH5Activity.this, "请预先安装微信");
                        ispay = false;
                        finish();

                    }
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // Only the first request for this continuation page is blocked; isDo lets later
                // ones through to the web handling below.
                if (url.startsWith("https://mclient.alipay.com/h5Continue.htm?") && !isDo) { // 只拦截第一次
                    isDo = true;
                    return true;
                }
                // Web links are loaded by hand and true is returned so every page, not just the
                // first, carries the Referer header.
                if (url.startsWith("http") || url.startsWith("https")) {

                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("Referer", "https://yaoyao.cebbank.com");
                    view.loadUrl(url, extraHeaders);
                    return true;
                } else { // 处理其它scheme开头的url
                    return true;
                }
            }
        });
        // 传递请求头
        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("Referer", "https://yaoyao.cebbank.com");
        if (isWebUrl(payUrl)) {
            webview.loadUrl(payUrl, extraHeaders);
        }
    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * 自定义的协议
     *
     * @return
     */
    public boolean parseScheme(String url) {
        // Matches by substring anywhere in the URL, so host and query do not matter; only the two
        // result-notification paths count.
        if (url.contains("LifePayment/frontAlipayPayResultNotify.json") ||
                url.contains("LifePayment/frontH5WXPayResultNotify.json")) { //判断是否为支付结束的地址。
            return true;
        }
        return false;
    }

    public class InJavaScriptLocalObj {
        @JavascriptInterface
        public void getSource(String html) {
        }
    }

    @JavascriptInterface
    public void getSource(String html) {
        Log.d("html=", html);
    }


    /**
     * A white vertical LinearLayout whose only child is the WebView filling it.
     */
    private View getRootView() {
        LinearLayout mLayout = new LinearLayout(this);
        mLayout.setBackgroundColor(Color.parseColor("#ffffff"));

        webview = new WebView(this);
        LinearLayout.LayoutParams mWebParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mWebParams.gravity = Gravity.CENTER;
        mWebParams.topMargin = 0;        //  顶部边界
        mLayout.addView(webview, mWebParams);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setPadding(0, 0, 0, 0);

        return mLayout;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back never steps through WebView history; it reports 100 and closes, with ispay cleared
        // so onDestroy adds no 101.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new MessageEvent("100"));
            ispay = false;
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reached when the activity is destroyed with no earlier report, which counts as result
        // 101.
        if (ispay) {
            EventBus.getDefault().post(new MessageEvent("101"));
            ispay = false;
            setResult(101);
        }
        Log.i("payview", "onDestroy");

    }
}
