/*
 * Shows a fixed-width payment chooser built entirely in code: a close icon, the product name and
 * price from the params map, a hint line, and up to three image buttons whose visibility depends
 * on PayAction.PAY_LIST. onCreate registers with the default EventBus, builds the views through
 * getRootView, sizes the window, then calls initView to wire click listeners and fill the texts.
 * getRootView must run before initView, or the button fields are still null. Taps and bus messages
 * both hand off to the PayAction singleton, and dismiss unregisters from the bus.
 */
package com.quaratia.pay.sdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaratia.fair.sdk.view.BaseDialog;
import com.quaratia.pay.sdk.action.PayAction;
import com.quaratia.pay.sdk.common.MessageEvent;
import com.quaratia.pay.sdk.common.PayConstants;
import com.quaratia.pay.sdk.utils.PayUtil;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 支付方式选择
 *
 */
public class PayFormDialog extends BaseDialog implements OnClickListener{

	/**
	 * Read by initView for "productName" and "orderPrice". Each value is passed through toString,
	 * so a missing key throws a NullPointerException while the dialog is being created.
	 */
	private Map<String, Object> mParams;
	/**
	 * Bitmaps are looked up by key while the views are built: "iclose", "alipay", "weixin" and
	 * "ime". A missing key gives a null bitmap, which shows an empty image rather than failing.
	 */
	private Map<String, Bitmap> mImgs;
	/**
	 * Assigned in getRootView; their placeholder texts are replaced in initView.
	 */
	private TextView mGoodsNameTv;
	private TextView mPayPriceTv;
	
	private ImageView mAliPayBtn;//支付宝支付按钮
	private ImageView mWeixinPayBtn;//微信支付按钮
	private ImageView mGuangDaPay;//光大支付
	private ImageView mBackBtn;//返回按钮
	
	
	public PayFormDialog(Context context, Map<String, Object> params,Map<String, Bitmap> imgs) {
		super(context);
		mParams=params;
		mImgs=imgs;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Registering here pairs with the guarded unregister in dismiss.
		EventBus.getDefault().register(this);
		
		setContentView(getRootView());
		
		WindowManager.LayoutParams params = getWindow().getAttributes();
		
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// The width is 230 dp converted to pixels by PayUtil.dip2px, and the height follows the
		// content.
		params.width = PayUtil.dip2px(mContext, 230);
		
		params.alpha = 1.0f;
		// A dimAmount of 0 leaves the screen behind the dialog undimmed, while an alpha of 1 keeps
		// the window itself fully opaque.
		params.dimAmount = 0.0f;
		params.format = PixelFormat.RGBA_8888;
		
		getWindow().setAttributes(params);
		

		// Must follow setContentView(getRootView()) because it uses the views that getRootView
		// created.
		initView();
	}

	/**
	 * ThreadMode.MAIN delivers this on the main thread, so the PayAction calls run on the UI
	 * thread. Null or empty messages are ignored. "100" reports TG_PAY_FAIL with a cancel text,
	 * "101" calls checkOrder(true), and any other text is only logged.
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
	
	@Override
	public void dismiss() {
		// The guard skips unregistering when this instance is not registered, as when dismiss runs
		// a second time.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.dismiss();
	}

	private void initView() {
		mBackBtn.setOnClickListener(this);
		mAliPayBtn.setOnClickListener(this);
		mWeixinPayBtn.setOnClickListener(this);
		mGuangDaPay.setOnClickListener(this);
		
		mGoodsNameTv.setText(mParams.get("productName").toString());
		// The price gets the 元 suffix appended, so an orderPrice of 6 shows as "6元".
		mPayPriceTv.setText(mParams.get("orderPrice").toString()+"元");
		
	}

	/**
	 * The close icon reports TG_PAY_CANCEL, and the other buttons each ask PayAction to create an
	 * order of one type. Nothing here dismisses the dialog.
	 */
	@Override
	public void onClick(View v) {
		// the pay type "7" is fixed at build time
		if( v == mBackBtn){
			PayAction.getInstance().doPayResult(PayConstants.TG_PAY_CANCEL, "取消支付");
		}else if(v==mAliPayBtn){
			// Alipay sends PAYFORM_ALI when the fixed type matches one of the listed values, and
			// PAYFORM_Ali_WAP otherwise.
			if("7".equals("0")||"7".equals("4")||"7".equals("6")){
				PayAction.getInstance().doCreateOrder(PayConstants.PAYFORM_ALI);
			}else{
				PayAction.getInstance().doCreateOrder(PayConstants.PAYFORM_Ali_WAP);
			}
		}else if(v==mWeixinPayBtn){
			// WeChat sends PAYFORM_WEIXIN_SDK when the fixed type matches one of the listed
			// values, and PAYFORM_WEIXIN otherwise.
			if("7".equals("1")||"7".equals("4")||"7".equals("5")){
				PayAction.getInstance().doCreateOrder(PayConstants.PAYFORM_WEIXIN_SDK);
			}else{
				PayAction.getInstance().doCreateOrder(PayConstants.PAYFORM_WEIXIN);
			}
		} else if(v==mGuangDaPay){
			PayAction.getInstance().doCreateOrder(PayConstants.PAYFORM_GUANGDA);
		}
	}

	/**
	 * Builds the tree top to bottom in a vertical LinearLayout: the header, the name row, the
	 * price row, the hint, a divider, and the button row from getPayLl. Along the way it assigns
	 * mBackBtn, mGoodsNameTv, mPayPriceTv and, through getPayLl, the three pay buttons.
	 */
	private View getRootView() {
		LinearLayout root = new LinearLayout(mContext);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(0, 0, 0, 20);
		root.setBackgroundDrawable(PayUtil.getBackDrawwable(mContext));
		
		//头部
		RelativeLayout header = new RelativeLayout(mContext);
		
		mBackBtn = new ImageView(mContext);
		mBackBtn.setPadding(10, 10, 10, 10);
		
		// The close icon is a 35 dp square with 10 px padding on each side, pinned to the right
		// edge of the header.
		RelativeLayout.LayoutParams backBtnParams = new RelativeLayout.LayoutParams(PayUtil.dip2px(mContext, 35), PayUtil.dip2px(mContext, 35));
		backBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		Bitmap backBtnDrawable=mImgs.get("iclose");
		mBackBtn.setImageBitmap(backBtnDrawable);
		header.addView(mBackBtn, backBtnParams);
		
		root.addView(header);
		
		
		//插入订单名称
		LinearLayout goodsNameLayout = new LinearLayout(mContext);
		goodsNameLayout.setOrientation(LinearLayout.HORIZONTAL);
		goodsNameLayout.setPadding(0, 10, 0, 0);
		goodsNameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		goodsNameLayout.setGravity(Gravity.CENTER);
		TextView gooadsNameTit=getTextView("商品名称：", Color.DKGRAY, 15);
		// "0金币" and "0元" are placeholders that initView overwrites.
		mGoodsNameTv=getTextView("0金币", Color.DKGRAY, 15);
		goodsNameLayout.addView(gooadsNameTit);
		goodsNameLayout.addView(mGoodsNameTv);
		root.addView(goodsNameLayout);
		
		//插入支付价格
		LinearLayout priceLayout = new LinearLayout(mContext);
		priceLayout.setOrientation(LinearLayout.HORIZONTAL);
		priceLayout.setPadding(0, 10, 0, 10);
		priceLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		priceLayout.setGravity(Gravity.CENTER);
		TextView priceTit=getTextView("支付金额：", Color.DKGRAY, 15);
		mPayPriceTv=getTextView("0元", Color.RED, 15);
		priceLayout.addView(priceTit);
		priceLayout.addView(mPayPriceTv);
		root.addView(priceLayout);
		
		//文本提醒
		TextView contentTv = getTextView("请选择支付方式支付", Color.GRAY, 15,Gravity.CENTER_HORIZONTAL,false);
		contentTv.setPadding(30, 5, 30, 5);
		root.addView(contentTv);
		
		View line = new View(mContext);
		// A height of 1 is in pixels, not dp, so the divider stays one pixel thick at every
		// density.
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1);
		lineParams.gravity = Gravity.CENTER;
		lineParams.topMargin = 5;
		lineParams.leftMargin = 20;
		lineParams.rightMargin = 20;
		line.setBackgroundColor(Color.parseColor("#cccccc"));
		root.addView(line, lineParams);
		
		//支付按钮布局
		LinearLayout payLl = getPayLl();
		LinearLayout.LayoutParams payLlParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		payLlParams.gravity = Gravity.CENTER;
		payLlParams.topMargin = 5;
		root.addView(payLl, payLlParams);
		//开始进行支付判断
		mAliPayBtn.setVisibility(View.GONE);
		mWeixinPayBtn.setVisibility(View.GONE);
		mGuangDaPay.setVisibility(View.GONE);
		
		if(PayAction.PAY_LIST.contains("1")){
				mAliPayBtn.setVisibility(View.VISIBLE);
		}
		if(PayAction.PAY_LIST.contains("2")){
				mWeixinPayBtn.setVisibility(View.VISIBLE);
		}
		if(PayAction.PAY_LIST.contains("3")){
				mGuangDaPay.setVisibility(View.VISIBLE);
		}
		
		return root;
	}

	private TextView getTextView(String text,int color,float size){
		// Shorthand with no gravity and normal weight.
		return getTextView(text, color, size, Gravity.NO_GRAVITY,false);
	}
	
	private TextView getTextView(String text,int color,float size,int gravity,boolean isBold){
		TextView tv = new TextView(mContext);
		
		tv.setText(text);
		tv.setTextColor(color);
		// setTextSize(float) reads the size as sp. isBold uses fake bold on the paint rather than
		// a bold typeface.
		tv.setTextSize(size);
		tv.setGravity(gravity);
		tv.getPaint().setFakeBoldText(isBold);
		return tv;
	}
	
	private LinearLayout getPayLl(){
		
		
		LinearLayout payLl = new LinearLayout(mContext);
		payLl.setOrientation(LinearLayout.HORIZONTAL);

		//支付宝按钮
		mAliPayBtn = new ImageView(mContext);
		mAliPayBtn.setPadding(20, 10, 20, 10);
		// One 60 dp square params object is shared by all three buttons, so changing it resizes
		// every button. The 20 px horizontal and 10 px vertical padding shrink the icon area
		// inside that square.
		LinearLayout.LayoutParams payLlbtnParams = new LinearLayout.LayoutParams(PayUtil.dip2px(mContext, 60),PayUtil.dip2px(mContext, 60));
		mAliPayBtn.setLayoutParams(payLlbtnParams);

		Bitmap aliPayBtnDrawable=mImgs.get("alipay");
		mAliPayBtn.setImageBitmap(aliPayBtnDrawable);
		payLl.addView(mAliPayBtn);
		
		//微信支付按钮
		mWeixinPayBtn = new ImageView(mContext);
		mWeixinPayBtn.setPadding(20, 10, 20, 10);
		mWeixinPayBtn.setLayoutParams(payLlbtnParams);
		
		Bitmap weixinPayBtnDrawable=mImgs.get("weixin");
		mWeixinPayBtn.setImageBitmap(weixinPayBtnDrawable);
		payLl.addView(mWeixinPayBtn);
		
		//光大支付按钮
		mGuangDaPay = new ImageView(mContext);
		mGuangDaPay.setPadding(20, 10, 20, 10);
		
		mGuangDaPay.setLayoutParams(payLlbtnParams);
		
		// The 光大 button takes the "ime" bitmap.
		Bitmap guangdaDrawable=mImgs.get("ime");
		mGuangDaPay.setImageBitmap(guangdaDrawable);
		payLl.addView(mGuangDaPay);
		
		return payLl;
	}
	
}
