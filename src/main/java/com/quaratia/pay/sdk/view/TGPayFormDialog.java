/*
 * Shows a payment dialog inflated from the layout "dt_dialog_mpay_view", where the user picks a
 * method with radio buttons and confirms with a pay button. The RadioGroup listener keeps payForm
 * and the label in mPayTypeName in step with the checked button, and the pay button sends payForm
 * to PayAction.doCreateOrder. PayAction.PAY_LIST decides which radios are visible and which one is
 * checked by default. Between onCreate and dismiss the dialog listens on the default EventBus and
 * forwards message codes to PayAction.
 */
package com.quaratia.pay.sdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quaratia.fair.sdk.view.BaseDialog;
import com.quaratia.pay.sdk.action.PayAction;
import com.quaratia.pay.sdk.common.MessageEvent;
import com.quaratia.pay.sdk.common.PayConstants;
import com.quaratia.pay.sdk.utils.PayUtil;
import com.quaratia.pay.sdk.utils.ResourcesUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Pay Dialog
 */
public class TGPayFormDialog extends BaseDialog implements OnClickListener{
	/**
	 * Package-private views looked up by resource name in initView; they stay null until onCreate
	 * runs.
	 */
	TextView mPayTypeName;
	Button mToPayBtn;
	RadioGroup mPayRg;
	RadioButton mAliPay;
	RadioButton mWechatPay;
	RadioButton mImePAy;

	private Map<String, Object> mParams;
	private Map<String, Bitmap> mImgs;
	private TextView mGoodsNameTv;
	private TextView mPayPriceTv;
	private TextView mPayPriceThree;
	
	private ImageView mBackBtn;//back button
	/**
	 * The type passed to doCreateOrder. It is 0 until initView assigns a default, and because it
	 * is public, other code can read or overwrite it.
	 */
	public int payForm;
	
	
	public TGPayFormDialog(Context context, Map<String, Object> params,Map<String, Bitmap> imgs) {
		super(context);
		mParams=params;
		mImgs=imgs;
	}

	@Override
	public void dismiss() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout and view ids are resolved by name at runtime through ResourcesUtils, so these
		// names must match the resources packaged with the app.
		View view = View.inflate(mContext, ResourcesUtils.getLayoutId(mContext, "dt_dialog_mpay_view"), null);
		setContentView(view);
		
		EventBus.getDefault().register(this);
		
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// The dialog is 95% of the width given by PayUtil.getLoginWidth.
		params.width = (int)(PayUtil.getLoginWidth(mContext)*0.95);
		getWindow().setAttributes(params);

		// initView needs the inflated view and runs last.
		initView(view);
	}

	/**
	 * Handles the same codes as PayFormDialog.Event: "100" reports TG_PAY_FAIL, "101" calls
	 * checkOrder(true), and other texts are only logged.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)  
	public void Event(MessageEvent event){ 
		if (!TextUtils.isEmpty(event.getMessage())) {
			Log.i("PayMsg",event.getMessage());
			switch (event.getMessage()) {
				case "100":
					PayAction.getInstance().doPayResult(PayConstants.TG_PAY_FAIL, "支付取消");
					break;
				case "101":
					PayAction.getInstance().checkOrder(true);
					break;
			}
		}

	}

    // 初始化页面
	private void initView(View view) {
		// the pay type "7" is fixed at build time
		if("7".equals("0")||"7".equals("4")||"7".equals("6")){
			// The default payForm; a later setChecked can replace it through the listener.
			payForm = PayConstants.PAYFORM_ALI;
		}else{
			payForm = PayConstants.PAYFORM_Ali_WAP;
		}
		mBackBtn = view.findViewById(ResourcesUtils.getId(mContext, "dt_pay_form_back_btn"));
		mGoodsNameTv = view.findViewById(ResourcesUtils.getId(mContext, "dt_goods_name_tv"));
		mPayPriceTv = view.findViewById(ResourcesUtils.getId(mContext, "dt_pay_price_tv"));
		mAliPay = view.findViewById(ResourcesUtils.getId(mContext, "ali_pay_rbtn"));
		mWechatPay = view.findViewById(ResourcesUtils.getId(mContext, "wechat_pay_rbtn"));
		mImePAy = view.findViewById(ResourcesUtils.getId(mContext, "ime_pay_rbtn"));
		mToPayBtn = view.findViewById(ResourcesUtils.getId(mContext, "btn_pay"));
		mPayRg= view.findViewById(ResourcesUtils.getId(mContext, "rg_pay"));
		mPayTypeName = view.findViewById(ResourcesUtils.getId(mContext, "tv_paytypename"));
		mPayPriceThree = view.findViewById(ResourcesUtils.getId(mContext, "tv_payhilt"));
		mToPayBtn.setOnClickListener(this);
		mBackBtn.setOnClickListener(this);

		mGoodsNameTv.setText(mParams.get("productName").toString());
		// mPayPriceTv shows the bare orderPrice while mPayPriceThree adds 元, so 6 shows as "6" and
		// "6元".
		mPayPriceTv.setText(mParams.get("orderPrice").toString());
		mPayPriceThree.setText(mParams.get("orderPrice").toString()+"元");


		// Each change compares checkedId against ids looked up by name. "union_pay_rbtn" has a
		// branch setting PAYFORM_UNION even though no field holds that button. Any unrecognised
		// id, including the -1 that RadioGroup passes after clearCheck, falls back to the Alipay
		// choice.
		mPayRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId==ResourcesUtils.getId(mContext, "wechat_pay_rbtn")){
					mPayTypeName.setText("微信支付");
					payForm = PayConstants.PAYFORM_WEIXIN;
					if("7".equals("1")||"7".equals("4")||"7".equals("5")){
						payForm = PayConstants.PAYFORM_WEIXIN_SDK;
					}else{
						payForm = PayConstants.PAYFORM_WEIXIN;
					}
				}else if (checkedId==ResourcesUtils.getId(mContext, "ali_pay_rbtn")){
					mPayTypeName.setText("支付宝支付");
					if ("7".equals("0")||"7".equals("4")||"7".equals("6")){
						payForm = PayConstants.PAYFORM_ALI;
					}else {
						payForm = PayConstants.PAYFORM_Ali_WAP;
					}
				}else if(checkedId==ResourcesUtils.getId(mContext, "union_pay_rbtn")){
					mPayTypeName.setText("银联支付");
					payForm = PayConstants.PAYFORM_UNION;
				}else if (checkedId==ResourcesUtils.getId(mContext, "ime_pay_rbtn")){
					mPayTypeName.setText("光大支付");
					payForm = PayConstants.PAYFORM_GUANGDA;
				}else{
					if("7".equals("0")||"7".equals("4")||"7".equals("6")){
						payForm = PayConstants.PAYFORM_ALI;
					}else{
						payForm = PayConstants.PAYFORM_Ali_WAP;
					}
					mPayTypeName.setText("支付宝支付");
				}
			}
		});
		// 开始支付判断
		mAliPay.setVisibility(View.GONE);
		mWechatPay.setVisibility(View.GONE);
		mImePAy.setVisibility(View.GONE);

		// The default is checked in the order Alipay, then WeChat, then 光大. Checking fires the
		// listener above, which sets payForm and the label. 光大 is checked even when "3" is not in
		// PAY_LIST.
		if(PayAction.PAY_LIST.contains("1")){
			mAliPay.setVisibility(View.VISIBLE);
			mAliPay.setChecked(true);
		}else if(PayAction.PAY_LIST.contains("2")){
			mWechatPay.setChecked(true);
		}else {
			mImePAy.setChecked(true);
		}

		if(PayAction.PAY_LIST.contains("2")){
			mWechatPay.setVisibility(View.VISIBLE);
		}
		if(PayAction.PAY_LIST.contains("3")){
			mImePAy.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * The close icon reports TG_PAY_CANCEL and the pay button creates the order. Neither branch
	 * dismisses the dialog.
	 */
	@Override
	public void onClick(View v) {
		if( v == mBackBtn){
			PayAction.getInstance().doPayResult(PayConstants.TG_PAY_CANCEL, "取消支付");
		} else if (v == mToPayBtn){
			// Sends whatever type the last radio change left in payForm, or the default from
			// initView.
			PayAction.getInstance().doCreateOrder(payForm);
		}
	}

}
