/*
 * Shows a small dialog that loads an Alipay H5 payment page in a WebView and hands the payment to
 * the Alipay app. onCreate marks a shared PayAction flag as paying, builds the views through
 * getRootView and starts loading mUrl; dismiss clears that flag, and every close path in this
 * class goes through dismiss. The WebViewClient routes each navigation: result URLs recognised by
 * PaySDK close the dialog, alipay-scheme links open the app through an ACTION_VIEW intent, web
 * links load normally and other schemes are dropped. A button panel offers checking the order,
 * loading the page again or cancelling.
 */
package com.quaratia.pay.sdk.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.quaratia.fair.sdk.view.BaseDialog;
import com.quaratia.pay.sdk.PaySDK;
import com.quaratia.pay.sdk.action.PayAction;
import com.quaratia.pay.sdk.utils.PayUtil;
import com.quaratia.fair.sdk.common.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 *  支付宝H5 支付弹窗
 *
 */
public class AliPayDialog extends BaseDialog implements View.OnClickListener{
	
	/**
	 * Payment page URL given at construction; loaded in onCreate and loaded again from the start
	 * by gotoPay.
	 */
	private String mUrl;
	
	private WebView mWebView;
	
	private Button mCancelView;
	private Button mCheckView;
	private Button mPayView;
	
	private ProgressBar mProgressBar;
	
	/**
	 * Vertical panel holding the three action buttons; hidden at start and shown only by choose.
	 */
	private LinearLayout mChooseView;
	
	public AliPayDialog(Context context, String url) {
		super(context);
		this.mUrl = url;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set before the page loads so PayAction knows an Alipay payment is running; dismiss sets
		// it back to false.
		PayAction.getInstance().setAliPaying(true);
		// getRootView has to run before the lines below, because it creates mChooseView,
		// mProgressBar, mWebView and the buttons they use.
		this.setContentView(this.getRootView(), new RelativeLayout.LayoutParams(
				PayUtil.dip2px(mContext, 120), PayUtil.dip2px(mContext, 150)));
		mChooseView.setVisibility(View.GONE);
		mProgressBar.setVisibility(View.VISIBLE);
		// The WebView stays invisible here and nothing in this class makes it visible, so the user
		// sees the spinner while the page drives the redirects.
		mWebView.setVisibility(View.INVISIBLE);

		mPayView.setOnClickListener(this);
		mCancelView.setOnClickListener(this);
		mCheckView.setOnClickListener(this);
		
		mWebView.getSettings().setJavaScriptEnabled(true);
		
		mWebView.setWebViewClient(new WebViewClient() {
			
			@SuppressLint("NewApi")
			@Override
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {
	            Log.d("AliPay", "访问的url地址：" + url);
	            // PaySDK decides whether the URL is its result protocol; if so the dialog closes,
	            // and the scheme checks below still decide the return value.
	            if (parseScheme(url)) {// 自定义的协议
	            	AliPayDialog.this.dismiss();
	            }
	            // The second check also matches alipays:, since "alipay" is a prefix of it; such
	            // URLs go to the system so the installed Alipay app can take the payment.
	            if (url.startsWith("alipays:") || url.startsWith("alipay")) {
					try {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						mContext.startActivity(intent);
					} catch (Exception e) {
						Log.d("AliPay", e.toString());
						new AlertDialog.Builder(mContext)
								.setMessage("未检测到支付宝客户端，请安装后重试。")
								.setPositiveButton("立即安装",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												Uri alipayUrl = Uri
														.parse("https://d.alipay.com");
												mContext.startActivity(new Intent(
														Intent.ACTION_VIEW,
														alipayUrl));
											}
										})
								.setNegativeButton("取消",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												AliPayDialog.this.dismiss();
											}
										}).show();
					}
	            	// Returning true keeps the WebView from trying to load the app scheme itself.
	            	return true;
	            }
	            // 处理http和https开头的url
				if (url.startsWith("http") || url.startsWith("https")) {
	            	// The default WebViewClient returns false, so the WebView loads web links
	            	// itself; every other scheme returns true and is dropped.
	            	return super.shouldOverrideUrlLoading(view, url);
				} else { // 处理其它scheme开头的url
					return true;
				}
			}
			
			@Override
	        public void onPageFinished(WebView view, String url) {
	            super.onPageFinished(view, url);
	        }
	    	
	        @Override
	        public void onPageStarted(WebView view, String url, Bitmap favicon) {
	            super.onPageStarted(view, url, favicon);
	        }
	        // This overload exists only from API 23, hence the suppressed lint check; older
	        // devices never call it.
	        @SuppressLint("NewApi")
			@Override
	        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
	            super.onReceivedError(view, request, error);
	            // Sub-resource failures such as images or scripts are ignored; only a failed main
	            // page shows the toast and closes the dialog.
	            if (request.isForMainFrame()) {
	                ToastUtils.showLongToast(mContext, "抱歉，创建支付订单失败，请稍后再试！");
	                AliPayDialog.this.dismiss();
	            }
	        }
		});
		
		Map<String, String> extraHeaders = new HashMap<String, String>();
		mWebView.loadUrl(mUrl, extraHeaders);
		
		
	}

    /**
     * 自定义的协议
     *
     * @return
     */
    public boolean parseScheme(String url) {
        // Any exception from PaySDK becomes false, so a failing check never breaks URL routing.
        try {
            return PaySDK.getInstance().parseScheme(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
	
	/**
	 * Every close path ends here, so the paying flag is reset whether the user cancels, the result
	 * URL arrives or the page fails; isCancel only changes the log.
	 */
	@Override
	public void dismiss() {
		PayAction.getInstance().setAliPaying(false);
		if (isCancel) {
			Log.d("AliPay", "取消当前支付宝支付！");
		}
		super.dismiss();
	}
	
	/**
	 * Mirrors the last value passed to setCancelable; false until that is called.
	 */
	public boolean isCancel = false;
	@Override
	public void setCancelable(boolean cancelable) {
		super.setCancelable(cancelable);
		this.isCancel = cancelable;
	}
	
	/**
	 * Hides the buttons, shows the spinner and loads mUrl again from the start.
	 */
	private void gotoPay() {
		mProgressBar.setVisibility(View.VISIBLE);
		mChooseView.setVisibility(View.GONE);
		Map<String, String> extraHeaders = new HashMap<String, String>();
		mWebView.loadUrl(mUrl, extraHeaders);
	}
	
	/**
	 * Swaps the spinner for the button panel so the user can pick an action.
	 */
	public void choose() {
		mProgressBar.setVisibility(View.GONE);
		mChooseView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Opposite of choose: hides the buttons and shows the spinner, leaving the page load as it is.
	 */
	public void check() {
		mProgressBar.setVisibility(View.VISIBLE);
		mChooseView.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Buttons are matched by identity against the fields created in getRootView.
		if (v == mPayView) {
			gotoPay();
		} else if (v == mCancelView) {
			Log.d("WeixinPay", "取消当前支付宝支付！");
			AliPayDialog.this.dismiss();
		} else if (v == mCheckView) {
			// The order check runs in PayAction; this dialog's views stay as they are.
			PayAction.getInstance().checkOrder(true);
		}
		
	}

	/**
	 * Builds the tree bottom to top: the WebView fills the RelativeLayout, the 65 dp spinner is
	 * centred over it and the button panel is added last so it draws on top.
	 */
	private View getRootView() {
		
		mChooseView = new LinearLayout(mContext);
		mChooseView.setOrientation(LinearLayout.VERTICAL);
		mChooseView.setBackgroundColor(Color.TRANSPARENT);
		mChooseView.setPadding(PayUtil.dip2px(mContext, 10),
				PayUtil.dip2px(mContext, 10), PayUtil.dip2px(mContext, 10),
				PayUtil.dip2px(mContext, 10));
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mChooseView.setLayoutParams(mLayoutParams);

		mCheckView = getBtn("查询支付");
		mCancelView = getBtn("取消支付");
		mPayView = getBtn("继续支付");
		
		// One params object serves all three buttons, each 39 dp high with 5 px margins; adding
		// order puts check first, continue second and cancel last.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, PayUtil.dip2px(mContext, 39));
		params.topMargin = 5;
		params.bottomMargin = 5;
		params.gravity = Gravity.CENTER_HORIZONTAL;
		mChooseView.addView(mCheckView, params);
		mChooseView.addView(mPayView, params);
		mChooseView.addView(mCancelView, params);
		
		mWebView = new WebView(mContext);
		RelativeLayout.LayoutParams mWebParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mProgressBar = new ProgressBar(mContext);
		RelativeLayout.LayoutParams mProgressParams = new RelativeLayout.LayoutParams(
				PayUtil.dip2px(mContext, 65),
				PayUtil.dip2px(mContext, 65));
		mProgressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		RelativeLayout mLayout = new RelativeLayout(mContext);
		mLayout.setBackgroundDrawable(PayUtil.getBackDrawwable(mContext));
		mLayout.addView(mWebView, mWebParams);
		mLayout.addView(mProgressBar, mProgressParams);
		mLayout.addView(mChooseView);
		return mLayout;
	}
	
	private Button getBtn(String text) {
		Button btn = new Button(mContext);
		
		btn.setText(text);
		btn.setTextSize(14);
		btn.setTextColor(Color.WHITE);
		// These weighted zero-width params are replaced when getRootView adds the button with its
		// own params.
		btn.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
		btn.setBackgroundDrawable(PayUtil.getBtnBackDrawwable(mContext));
		return btn;
	}
}
