package com.quaratia.pay.sdk.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.quaratia.fair.sdk.view.BaseDialog;
import com.quaratia.pay.sdk.action.PayAction;
import com.quaratia.pay.sdk.utils.ConfigSDK;
import com.quaratia.pay.sdk.utils.PayUtil;
import com.quaratia.fair.sdk.common.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付界面WebView
 *
 */
public class WeiXinPayDialog extends BaseDialog implements OnClickListener{

	
	private WebView mWebView;
	private ProgressBar mProgressBar;

	/**
	 * The page to load, fixed by the constructor.
	 */
	private String mUrl;
	
	private boolean isDo=false;
	private boolean isShow=true;
	
	public WeiXinPayDialog(Context context,String url) {
		super(context);
		mUrl = url;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		PayAction.getInstance().setWeiXinPaying(true);
		
		setContentView(getRootView(), new RelativeLayout.LayoutParams(PayUtil.dip2px(mContext, 10), PayUtil.dip2px(mContext, 10)));
		
		mProgressBar.setVisibility(View.VISIBLE);
		// INVISIBLE rather than GONE keeps the WebView's layout space while only the spinner
		// shows.
		mWebView.setVisibility(View.INVISIBLE);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient(){


			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// hand WeChat pay links over to the WeChat app
				if (url.startsWith("weixin://wap/pay?")) {
					// Returning true stops the WebView from loading the link itself. startActivity
					// throws ActivityNotFoundException if no installed app handles the weixin
					// scheme.
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					mContext.startActivity(intent);
					return true;
				}
				// Other URLs get the default handling, which lets the WebView load them.
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
				// isForMainFrame limits the toast and dismiss to failures of the page itself;
				// errors from images, scripts and other subresources pass silently. This overload
				// is only called on API 23 and later.
				if (request.isForMainFrame()) {
					ToastUtils.showLongToast(mContext,"抱歉，创建支付订单失败，请稍后再试！");
					dismiss();
				}
			}
		});


			// The Referer is the configured WeChat pay URL, the same header gotoPay sends.
			Map<String,String> extraHeaders = new HashMap<String, String>();
			extraHeaders .put("Referer",ConfigSDK.instance().getWeiXinPayUrl());
			mWebView.loadUrl(mUrl, extraHeaders);
	}

	@Override
	public void dismiss(){
		super.dismiss();
	}

	@Override
	public void setCancelable(boolean flag) {
		super.setCancelable(flag);
		Log.d("WeixinPay","取消！"+flag);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	}

	
	/**
	 * Shows the spinner and reloads mUrl with the same Referer header as onCreate.
	 */
	private void gotoPay(){
		mProgressBar.setVisibility(View.VISIBLE);

			Map<String,String> extraHeaders = new HashMap<String, String>();
			extraHeaders .put("Referer",ConfigSDK.instance().getWeiXinPayUrl());
			mWebView.loadUrl(mUrl, extraHeaders);

		
	}

	@Override
	public void onClick(View v) {

	}
	/**
	 * Hides the spinner and closes the dialog.
	 */
	public void choose(){
		mProgressBar.setVisibility(View.GONE);
		dismiss();
	}
	
	/**
	 * Only shows the spinner again; the page is not reloaded.
	 */
	public void check(){
			mProgressBar.setVisibility(View.VISIBLE);
			
	}
	

	/**
	 * The WebView fills the RelativeLayout. The 65 dp spinner is added after it, so it draws on
	 * top, centred.
	 */
	private View getRootView(){
		
		mWebView = new WebView(mContext);
		RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		
		mProgressBar = new ProgressBar(mContext);
		RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(PayUtil.dip2px(mContext, 65), PayUtil.dip2px(mContext, 65));
		progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		RelativeLayout root = new RelativeLayout(mContext);
		root.setBackgroundDrawable(PayUtil.getBackDrawwable(mContext));
		root.addView(mWebView, webParams);
		root.addView(mProgressBar, progressParams);
		
		return root;
	}

	/**
	 * A zero width with weight 1 makes buttons in the same horizontal LinearLayout share its width
	 * equally.
	 */
	private Button getBtn(String text) {
		Button button = new Button(mContext);
		button.setText(text);
		button.setTextSize(14);
		button.setTextColor(Color.WHITE);
		button.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		button.setBackgroundDrawable(PayUtil.getBtnBackDrawwable(mContext));
		return button;
	}
}
