/*
 * Full-screen WebView that opens the payUrl extra and reports an outcome over EventBus as a
 * MessageEvent. Every navigation is intercepted. A payment result URL posts "101" and finishes,
 * other http or https URLs load inside with getHeaders, and other schemes go to an external app.
 * The ispay flag stops onDestroy from posting again after a result URL or the back key has already
 * posted.
 */
package com.quaratia.pay.sdk.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quaratia.pay.sdk.common.MessageEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付宝 H5 支付页面：打开 payUrl；页面到达支付结果地址时通知查询订单（"101"），返回键为取消支付（"100"）
 */
public class AlipayH5Activity extends Activity {
    protected WebView webview;
    /**
     * 页面关闭前仍未报告结果时，关闭即查询订单
     */
    private boolean ispay = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webview = new WebView(this);
        setContentView(webview);
        WebSettings ws = webview.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setAllowFileAccess(false);
        ws.setDomStorageEnabled(true);
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isResultUrl(url)) {
                    EventBus.getDefault().post(new MessageEvent("101"));
                    ispay = false;
                    setResult(101);
                    finish();
                    return true;
                }
                // startsWith("http") also covers https. Returning true for every URL means each
                // page navigation is reloaded explicitly, so it carries getHeaders.
                if (url.startsWith("http")) {
                    view.loadUrl(url, getHeaders());
                } else {
                    // 支付宝、微信等应用的协议交给对应的应用
                    try {
                        // If no app handles the scheme, startActivity throws; the error is printed
                        // and the page stays where it is.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        });
        webview.loadUrl(getIntent().getStringExtra("payUrl"), getHeaders());
    }

    /**
     * 支付结束后页面跳转的地址
     */
    public boolean isResultUrl(String url) {
        // Substring test, so the marker matches anywhere in the URL, query string included.
        return url.contains("LifePayment/frontAlipayPayResultNotify.json")
                || url.contains("LifePayment/frontH5WXPayResultNotify.json");
    }

    /**
     * 页面请求带上的请求头
     */
    protected Map<String, String> getHeaders() {
        // Returns a fresh mutable map on every call, so subclasses can add entries to it.
        return new HashMap<String, String>();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new MessageEvent("100"));
            // Clearing the flag keeps onDestroy from also posting "101" after this cancel.
            ispay = false;
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ispay) {
            EventBus.getDefault().post(new MessageEvent("101"));
            ispay = false;
            setResult(101);
        }
    }
}
