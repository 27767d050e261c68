/*
 * First step of password recovery. The user enters a phone number and an SMS code, and can request
 * a code, which locks the send button behind a per-second countdown. On Next, the phone and code
 * are stored in AccountAction, the reset view is opened, and then this dialog closes. The back
 * button either just closes or reopens login, chosen by the isOnlyShowView flag given at
 * construction. The countdown runs on a java.util.Timer whose ticks are posted to a Handler. It
 * shares the timer and waitTime fields, and both are reset when it ends.
 */
package com.quaratia.fair.sdk.account.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.quaratia.fair.sdk.account.action.AccountAction;
import com.quaratia.fair.sdk.account.common.AccountConst;
import com.quaratia.fair.sdk.api.impl.system.SMSTypeEnums;
import com.quaratia.fair.sdk.common.ResourcesUtils;
import com.quaratia.fair.sdk.common.StringUtils;
import com.quaratia.fair.sdk.common.ToastUtils;
import com.quaratia.pay.sdk.utils.PayUtil;
import com.quaratia.fair.sdk.view.BaseDialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 找回密码-第一步
 */
public class BackPswDialog extends BaseDialog implements View.OnClickListener {
    private EditText2 mUserEt;
    private EditText2 mCodeEt;
    private Button mCodeBtn;
    private Button mNextBtn;
    private ImageView mBackIv;

    /**
     * Created lazily by showTimer and set back to null when a countdown ends, so each countdown
     * gets a fresh Timer.
     */
    private Timer timer;
    /**
     * Seconds left, shown on the code button. It starts at ENCODE_TIME and is restored to it after
     * each countdown.
     */
    private int waitTime = AccountConst.ENCODE_TIME;
    /**
     * Bound to the thread that builds the dialog. Timer ticks post through it, so the counter and
     * the button change on that thread, not on the Timer's thread.
     */
    private Handler mHandler = new Handler();
    /**
     * 是否仅仅显示本界面
     */
    private boolean isOnlyShowView = false;

    public BackPswDialog(Context context) {
        super(context);
    }

    public BackPswDialog(Context context, boolean isOnlyShowView) {
        super(context);
        this.isOnlyShowView = isOnlyShowView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(mContext, ResourcesUtils.getLayoutId(mContext, "dt_findpsw_layout"), null);
        setContentView(view);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        double width = PayUtil.getLoginWidth(mContext);
        params.width = (int) (width * 0.95);
        getWindow().setAttributes(params);
        initView(view);
    }

    private void initView(View view) {
        mUserEt = view.findViewById(ResourcesUtils.getId(mContext, "dt_findpsw_user_et"));
        mCodeEt = view.findViewById(ResourcesUtils.getId(mContext, "dt_findpsw_code_et"));
        mNextBtn = view.findViewById(ResourcesUtils.getId(mContext, "dt_findpsw_btn"));
        mBackIv = view.findViewById(ResourcesUtils.getId(mContext, "dt_findpsw_back_iv"));
        mCodeBtn = view.findViewById(ResourcesUtils.getId(mContext, "dt_findpsw_code_btn"));
        mUserEt.setUserType();
        mCodeEt.setCodeType();
        mCodeBtn.setOnClickListener(this);
        mNextBtn.setOnClickListener(this);
        mBackIv.setOnClickListener(this);

        // The phone field is prefilled with any phone AccountAction already holds, so the user
        // need not retype it.
        String phone = AccountAction.getInstance().getPhone();
        if (!TextUtils.isEmpty(phone)) {
            mUserEt.setText(phone);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mCodeBtn) {
            String phone = mUserEt.getText().toString().trim();
            getVerificationCode(phone);
        } else if (v == mNextBtn) {//第一步
            String phone = mUserEt.getText().toString().trim();
            String code = mCodeEt.getText().toString().trim();
            // Phone validation is left to StringUtils.checkPhone. When it returns false, the click
            // does nothing more here.
            if (!StringUtils.checkPhone(mContext, phone, 1)) {
                return;
            }

            if (TextUtils.isEmpty(code)) {
                ToastUtils.showLongToast(mContext, "验证码不能为空");
                return;
            }

            if (TextUtils.isEmpty(code)) {
                ToastUtils.showLongToast(mContext, "验证码不能为空");
                return;
            }

            // Phone and code are stored before the reset view is shown, so they are already set when it
            // opens. Only after that does this dialog close.
            AccountAction.getInstance().setmPhone(phone);
            AccountAction.getInstance().setCode(code);
            AccountAction.getInstance().doShow(AccountConst.USER_RESETPSW);
            dismiss();

        } else if (v == mBackIv) {
            // When shown on its own, back just closes. Otherwise the login view is opened first.
            if (isOnlyShowView) {
                dismiss();
            } else {
                AccountAction.getInstance().doShow(AccountConst.USER_LOGIN);
                dismiss();
            }
        }
    }

    /**
     * 获取验证码
     *
     * @param phone
     */
    private void getVerificationCode(String phone) {

        if (!StringUtils.checkPhone(mContext, phone, 1)) {
            return;
        }

        // The countdown starts before the SMS request, so the button is locked even if sending
        // fails.
        showTimer(1);

        AccountAction.getInstance().doSendSMS(phone, SMSTypeEnums.FORGOT_PASSWORD);
    }

    /**
     * Type 1 starts a countdown. Any other value stops the countdown at once and restores the
     * button and counter.
     */
    public void showTimer(int type) {
        if (timer == null) {
            timer = new Timer();
        }
        if (type == 1) {
            // An unclickable button stops a second countdown from starting while one is running.
            mCodeBtn.setClickable(false);
            mCodeBtn.setText(waitTime + "");

            TimerTask task = new TimerTask() {
                public void run() {
                    mHandler.post(new Runnable() {
                        public void run() {
                            // Each tick subtracts one and shows the new value. Starting from 60,
                            // the first tick shows 59.
                            waitTime--;
                            mCodeBtn.setText(waitTime + "");
                            // When the counter reaches zero, the timer is cancelled, the button is
                            // re-enabled, and the counter and timer are reset for the next
                            // request.
                            if (waitTime == 0) {
                                timer.cancel();
                                mCodeBtn.setClickable(true);
                                mCodeBtn.setText("发送验证码");
                                waitTime = AccountConst.ENCODE_TIME;
                                timer = null;
                            }
                        }
                    });
                }
            };
            // The first tick comes after one second and then every second, so a start of 60
            // reaches zero after 60 ticks, about a minute.
            timer.schedule(task, 1000, 1000);
        } else {
            // Cancelling here also covers a timer created just above when none existed yet. The
            // reset matches the one done at zero.
            timer.cancel();
            mCodeBtn.setClickable(true);
            mCodeBtn.setText("发送验证码");
            waitTime = AccountConst.ENCODE_TIME;
            timer = null;
        }
    }
}
