/*
 * Activity that shows the page named by the "url" extra in a WebView, with the "name" extra as its
 * first title. An empty URL hides the WebView and shows a text view instead. The page runs with
 * JavaScript on and caching off, and can call this activity's isLogin and getAppParam through the
 * "androidObj" object. Each page start records its URL, and getAppParam checks it to decide
 * whether the user token may be returned. Back goes through the WebView history before finishing,
 * and returning to the activity clears the cache and reloads.
 */
package com.quaratia.fair.sdk.floatcenter.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.quaratia.fair.sdk.common.ResourcesUtils;
import com.quaratia.fair.sdk.constants.Constants;
import com.quaratia.fair.sdk.floatcenter.service.AppOperator;

public class WebViewActivity extends Activity {
    public static final String JSINTERFACE = "androidObj";
    WebView mBrandWeb;
    TextView tvBack,tvTitle,tvContext;
    private WebChromeClient webChromeClient;
    private String mBranchUrl = "";
    private String uName = "";
    /**
     * Written on the UI thread when a page starts and read from JavaScript bridge calls, which run
     * on a different thread, hence volatile.
     */
    private volatile String mPageUrl = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourcesUtils.getLayoutId(this, "dt_aty_web_layout"));
        mBrandWeb = findViewById(ResourcesUtils.getId(this, "branch_web"));
        tvBack = findViewById(ResourcesUtils.getId(this, "tv_back"));
        tvTitle = findViewById(ResourcesUtils.getId(this, "tv_title"));
        tvContext = findViewById(ResourcesUtils.getId(this, "tv_context"));
        try {
            uName = getIntent().getStringExtra("name");
            mBranchUrl = getIntent().getStringExtra("url");
            // With no URL, the WebView is never configured, so the JS bridge and URL tracking
            // exist only when a URL was passed.
            if (TextUtils.isEmpty(mBranchUrl)) {
                tvContext.setVisibility(View.VISIBLE);
                mBrandWeb.setVisibility(View.GONE);
            } else {
                tvContext.setVisibility(View.GONE);
                mBrandWeb.setVisibility(View.VISIBLE);
                initWebView();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            mBranchUrl = "<!DOCTYPE html><html><head><title>" + uName + "</title></head><body>相关内容为空！</body></html>";
        }
        tvTitle.setText(uName);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBrandWeb.canGoBack()) {
                    mBrandWeb.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Cache and history are cleared and no-cache mode is set so each open fetches the page fresh.
     * Wide viewport with overview mode fits wide pages to the screen at the initial 100% scale.
     */
    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        webChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                if (!title.isEmpty()) {
                    // Titles are capped at 15 characters: a 20-character title shows only its
                    // first 15.
                    if (title.length() > 15) {
                        tvTitle.setText(title.substring(0, 15));
                    } else {
                        tvTitle.setText(title);
                    }
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                if (newProgress == 100) {
                    try {

                        Thread.sleep(800);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };


        WebSettings webSettings = mBrandWeb.getSettings();
        mBrandWeb.clearCache(true);
        mBrandWeb.clearHistory();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setAppCacheEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mBrandWeb.setInitialScale(100);
        mBrandWeb.getSettings().setJavaScriptEnabled(true);
        mBrandWeb.getSettings().setSupportZoom(true);
        mBrandWeb.getSettings().setUseWideViewPort(true);
        mBrandWeb.getSettings().setLoadWithOverviewMode(true);
        mBrandWeb.getSettings().setDomStorageEnabled(true);
        mBrandWeb.addJavascriptInterface(this, JSINTERFACE);
        // Remote debugging of page contents turns on only for debuggable builds on API 19 and
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        loadUrl();
        mBrandWeb.setWebChromeClient(webChromeClient);
        mBrandWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Non-http(s) links are swallowed by returning true without loading; the "http"
                // prefix test also covers https. Web links load in this same view instead of an
                // external browser.
                if (!(url.startsWith("http") || url.startsWith("https"))) {
                    return true;
                }
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each navigation start, redirects included, updates the URL checked before
                // handing out the user token.
                mPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }
        });
    }

    /**
     * The load goes through AppOperator's worker thread and then back to the UI thread, since
     * WebView calls must run on the UI thread.
     */
    private void loadUrl() {
        if (mBrandWeb == null || mBranchUrl == null) {
            return;
        } else {
            AppOperator.runOnThread(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBrandWeb.loadUrl(mBranchUrl);
                        }
                    });
                }
            });
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mBrandWeb != null){
            mBrandWeb.clearCache(true);
            mBrandWeb.clearHistory();
            mBrandWeb.reload();
        }

    }

    @JavascriptInterface
    public boolean isLogin() {
        return Constants.IS_LOGIN;
    }

    @JavascriptInterface
    public String getAppParam(String appParam) {
        String result = null;
        try {
            switch (appParam) {
                case "app_key":
                    result = Constants.APP_KEY;
                    break;
                case "channel_code":
                    result = Constants.CHANNEL_CODE;
                    break;
                case "media_code":
                    result = Constants.MEDIA_CHANNEL_CODE;
                    break;
                case "user_token":
                    if (isBranchOrigin(mPageUrl)) {
                        result = Constants.HEADER_TOKEN;
                    }
                    break;
                case "channel_version":
                    result = Constants.CHANNEL_VERSION;
                    break;
                case "game_version":
                    result = Constants.GAME_VERSION;
                    break;
                case "sdk_version":
                    result = Constants.SDK_VERSION;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Hosts and schemes compare case-insensitively, and ports must match exactly, where Uri gives
     * -1 for an unstated port. So the same host over https with no port matches an https start URL
     * with no port, but the same host over http, or with an explicit port, does not.
     */
    private boolean isBranchOrigin(String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(mBranchUrl)) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri branch = Uri.parse(mBranchUrl);
        return page.getHost() != null
                && page.getHost().equalsIgnoreCase(branch.getHost())
                && page.getScheme() != null
                && page.getScheme().equalsIgnoreCase(branch.getScheme())
                && page.getPort() == branch.getPort();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history; only with none left does it finish the activity,
        // and the key is still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && mBrandWeb.canGoBack()) {
            mBrandWeb.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
