/*
 * Shows a small dialog that holds only a centred progress spinner and cannot be cancelled by the
 * user. onCreate builds the view and calls setCancelable(false), which also sets isCancel; close
 * and check later hide and show the spinner without closing the dialog.
 */
package com.quaratia.pay.sdk.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.quaratia.fair.sdk.view.BaseDialog;
import com.quaratia.pay.sdk.utils.PayUtil;

public class CheckDialog extends BaseDialog {
	private ProgressBar mProgressBar;
	
	public CheckDialog(Context context) {
		super(context);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(getRootView(), new RelativeLayout.LayoutParams(
				PayUtil.dip2px(mContext, 60), PayUtil.dip2px(mContext, 75)));
		mProgressBar.setVisibility(View.VISIBLE);
		this.setCancelable(false);
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
	}
	
	/**
	 * Tracks setCancelable; onCreate leaves it false.
	 */
	public boolean isCancel = false;
	@Override
	public void setCancelable(boolean cancelable) {
		super.setCancelable(cancelable);
		this.isCancel = cancelable;
	}
	
	/**
	 * The null check covers calls made before onCreate has built the spinner; the dialog itself
	 * stays open.
	 */
	public void close() {
		if (mProgressBar != null) {
			mProgressBar.setVisibility(View.GONE);
		}
	}
	
	public void check() {
		if (mProgressBar != null) {
			mProgressBar.setVisibility(View.VISIBLE);
		}
	}

	private View getRootView() {
		
		mProgressBar = new ProgressBar(mContext);
		RelativeLayout.LayoutParams mProgressParams = new RelativeLayout.LayoutParams(
				PayUtil.dip2px(mContext, 30),
				PayUtil.dip2px(mContext, 30));
		mProgressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mProgressParams.topMargin = 100;
		
		RelativeLayout mLayout = new RelativeLayout(mContext);
		mLayout.setBackgroundDrawable(PayUtil.getBackDrawwable(mContext));
		mLayout.addView(mProgressBar, mProgressParams);
		return mLayout;
	}
}
