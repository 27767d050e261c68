/*
 * Binds a phone number to the account. The dialog collects a phone number, an SMS code and a
 * password, checks them locally and passes them to AccountAction.doBindPhone. The send-code button
 * validates the phone, starts a countdown that locks the button, and asks AccountAction to send a
 * BIND_PHONE SMS. The countdown state (timer, waitTime) is changed only through mHandler, and
 * showTimer with any flag other than 1 resets it. Cancel logs out and returns to the login screen,
 * while close only dismisses.
 */
package com.quaratia.fair.sdk.account.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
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

public class BindPhoneDialog extends BaseDialog implements View.OnClickListener {


    private ImageView btClose;
    private EditText2 mUserEt,mCodeEt,mPswEt;
    private Button mBindBtn, mCancelBtn, mCodeBtn;
    private CheckBox mAgreeBt;

    public BindPhoneDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View dialogView = View.inflate(mContext,
                ResourcesUtils.getLayoutId(mContext, "dt_bindphone_layout"), null);
        setContentView(dialogView);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The dialog width is 95% of PayUtil.getLoginWidth, and the int cast truncates the result.
        // For example, 1001 becomes 950.
        layoutParams.width = (int) (PayUtil.getLoginWidth(mContext) * 0.95);
        getWindow().setAttributes(layoutParams);
        initView(dialogView);
    }

    private void initView(View dialogView) {
        mUserEt = dialogView.findViewById(ResourcesUtils.getId(mContext, "dt_bind_user_et"));
        mCodeEt = dialogView.findViewById(ResourcesUtils.getId(mContext, "dt_bind_code_et"));
        mPswEt= dialogView.findViewById(ResourcesUtils.getId(mContext, "dt_bind_psw_et"));
        mCodeBtn = dialogView.findViewById(ResourcesUtils.getId(mContext, "dt_bind_code_btn"));
        mBindBtn = dialogView.findViewById(ResourcesUtils.getId(mContext, "dt_bind_btn"));
        mCancelBtn = dialogView.findViewById(ResourcesUtils.getId(mContext, "dt_bind_cancel_btn"));
        mAgreeBt = dialogView.findViewById(ResourcesUtils.getId(mContext, "dt_bind_checkBox"));
        btClose = dialogView.findViewById(ResourcesUtils.getId(mContext, "colse"));

        // mUserEt takes numeric phone input and mCodeEt takes numeric code input. mPswEt keeps the
        // layout's own settings, including its show/hide toggle.
        mUserEt.setUserType();
        mCodeEt.setCodeType();

        mCodeBtn.setOnClickListener(this);
        mBindBtn.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);
        mAgreeBt.setOnClickListener(this);
        btClose.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v == mAgreeBt) {
            // Unchecking the agreement box opens the agreement; checking it does nothing here.
            if (!mAgreeBt.isChecked()) {
                AccountAction.getInstance().doShow(AccountConst.USER_AGREE);
            }
        } else if (v == mCodeBtn) {
            //发送验证码
            getEnableCode();
        } else if (v == mBindBtn) {//绑定
            startBind();
        } else if (v == mCancelBtn) {//切换初始化角色
            // The session is ended first, then the login screen is requested, then this dialog
            // closes.
            AccountAction.getInstance().doLogout();
            AccountAction.getInstance().doShow(AccountConst.USER_LOGIN);
            dismiss();
        } else if (v == btClose) {
            dismiss();
        }
    }

    private void startBind() {
        // Checks run in a fixed order and stop at the first failure with a toast: agreement, phone
        // present, phone format, password present, code present, length, then character mix. So an
        // empty password reports as missing before any length rule is applied.
        if (!mAgreeBt.isChecked()) {
            ToastUtils.showLongToast(mContext, "请阅读并勾选产品注册服务协议");
            return;
        }

        String phoneNum = mUserEt.getText().toString().trim();
        String password = mPswEt.getText().toString().trim();
        String vcCode = mCodeEt.getText().toString().trim();

        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.showLongToast(mContext, "请填写您准备绑定的手机号码");
            return;
        }

        if (!StringUtils.isMobileNumber(phoneNum)) {
            ToastUtils.showLongToast(mContext, "请填写正确的手机号码");
            return;
        }

        if (TextUtils.isEmpty(password)){
            ToastUtils.showLongToast(mContext, "请输入密码");
            return;
        }

        if (TextUtils.isEmpty(vcCode)) {
            ToastUtils.showLongToast(mContext, "请输入短信验证码");
            return;
        }
        // Length is counted after trimming. "abc12" (5 characters) fails here, and 6 or more
        // characters pass this step.
        if(password.length() < 6) {
            ToastUtils.showLongToast(mContext, "密码必须大于5位");
            return;
        }
        // This reuses RegisterDialog's rule, so binding and registration accept the same
        // passwords.
        if(!RegisterDialog.isContainAll(password)) {
            ToastUtils.showLongToast(mContext, "密码必须同时包含大小写字母及数字");
            return;
        }

        // The dialog is not dismissed here; it stays open while AccountAction handles the request.
        AccountAction.getInstance().doBindPhone(phoneNum, password, vcCode);
    }

    /**
     * The handler is created when the dialog is constructed, so its posts run on that thread's
     * looper. The countdown updates the button only through it, because TimerTask runs on the
     * Timer's own thread.
     */
    private Handler mHandler = new Handler();
    private Timer timer;
    /**
     * This holds the seconds left on the countdown. It is reset to AccountConst.ENCODE_TIME
     * whenever the countdown ends or is stopped.
     */
    private int waitTime = AccountConst.ENCODE_TIME;

    //获取验证码
    private void getEnableCode() {
        String phoneNum = mUserEt.getText().toString().trim();
        // When checkPhone rejects the number, neither the countdown nor the SMS request happens.
        if (!StringUtils.checkPhone(mContext, phoneNum, 2)) {
            return;
        }
        // The countdown starts before the request is sent, so the button is already locked while
        // the send is under way.
        showTimer(1);
        AccountAction.getInstance().doSendSMS(phoneNum, SMSTypeEnums.BIND_PHONE);
    }

    /**
     * Flag 1 starts a countdown, and any other value stops it at once and restores the button.
     */
    public void showTimer(int timerFlag) {
        if (timer == null) {
            timer = new Timer();
        }
        if (timerFlag == 1) {
            mCodeBtn.setClickable(false);
            mCodeBtn.setText("" + waitTime);

            // Trace with ENCODE_TIME of 3: the button shows 3 immediately, 2 after one second and
            // 1 after two. After three seconds waitTime reaches 0, the timer is cancelled, and the
            // send label and clickability come back.
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            waitTime--;
                            mCodeBtn.setText("" + waitTime);
                            if (waitTime == 0) {
                                timer.cancel();
                                mCodeBtn.setClickable(true);
                                mCodeBtn.setText("发送验证码");
                                waitTime = AccountConst.ENCODE_TIME;
                                // Clearing the field makes the next showTimer call create a fresh
                                // Timer, because a cancelled java.util.Timer cannot schedule tasks
                                // again.
                                timer = null;
                            }
                        }
                    });

                }
            };
            timer.schedule(timerTask, 1000L, 1000L);
        } else {
            timer.cancel();
            mCodeBtn.setClickable(true);
            mCodeBtn.setText("发送验证码");
            waitTime = AccountConst.ENCODE_TIME;
            timer = null;
        }
    }
}
