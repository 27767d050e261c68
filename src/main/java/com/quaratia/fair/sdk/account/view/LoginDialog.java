/*
 * Signs the user in by phone and password: the dialog validates both fields and passes them to
 * AccountAction.doLogin. It can also start a visitor login without any input. The password-reset
 * and registration links ask AccountAction to show those screens and then close this one. The
 * phone field is prefilled from AccountAction's stored phone, and back-key presses are forwarded
 * to mContext. Login and visitor login leave the dialog open.
 */
package com.quaratia.fair.sdk.account.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaratia.fair.sdk.account.action.AccountAction;
import com.quaratia.fair.sdk.account.common.AccountConst;
import com.quaratia.fair.sdk.update.utils.LogUtil;
import com.quaratia.fair.sdk.common.ResourcesUtils;
import com.quaratia.fair.sdk.common.StringUtils;
import com.quaratia.fair.sdk.common.ToastUtils;
import com.quaratia.pay.sdk.utils.PayUtil;
import com.quaratia.fair.sdk.view.BaseDialog;

public class LoginDialog extends BaseDialog implements
        android.view.View.OnClickListener {

    private EditText1 mUserEt, mPassWordEt;
    private Button mLoginBt,mVisitorBtn;
    private TextView mForgotTv,mRegisterTv;
    private CheckBox mAgreeBt;
    private ImageView btClose;

    public LoginDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View dialogView = View.inflate(mContext,
                ResourcesUtils.getLayoutId(mContext, "dt_login_layout"), null);
        setContentView(dialogView);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The dialog width is 95% of PayUtil.getLoginWidth, truncated by the int cast; for
        // example, 800 gives 760.
        layoutParams.width = (int) (PayUtil.getLoginWidth(mContext) * 0.95);
        getWindow().setAttributes(layoutParams);
        initView(dialogView);
    }

    private void initView(View dialogView) {
        mUserEt = dialogView.findViewById(ResourcesUtils.getId(mContext, "dt_user_name_et"));
        mPassWordEt = dialogView.findViewById(ResourcesUtils.getId(mContext, "dt_password_et"));
        mLoginBt = dialogView.findViewById(ResourcesUtils.getId(mContext, "dt_login_btn"));
        mVisitorBtn = dialogView.findViewById(ResourcesUtils.getId(mContext,"dt_login_custommer_btn"));
        mForgotTv = dialogView.findViewById(ResourcesUtils.getId(mContext, "dt_forgotpassword_tv"));
        mRegisterTv = dialogView.findViewById(ResourcesUtils.getId(mContext, "dt_register_tv"));
        mAgreeBt = dialogView.findViewById(ResourcesUtils.getId(mContext, "dt_login_checkBox"));
        btClose = dialogView.findViewById(ResourcesUtils.getId(mContext, "colse"));

        // Only the phone field gets a preset. The password field keeps its layout defaults,
        // including the visibility toggle.
        mUserEt.setUserType();

        mLoginBt.setOnClickListener(this);
        mVisitorBtn.setOnClickListener(this);
        mForgotTv.setOnClickListener(this);
        mRegisterTv.setOnClickListener(this);
        mAgreeBt.setOnClickListener(this);
        btClose.setOnClickListener(this);

        final String phone = AccountAction.getInstance().getPhone();
        // The field is prefilled only when a phone is stored; an empty or null value leaves the
        // hint showing.
        if (!TextUtils.isEmpty(phone)) {
            mUserEt.setText(phone);
        }

        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the key-down half of a back press is forwarded, so mContext sees each press
                // once rather than once for down and once for up.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    LogUtil.i("处理Login弹框back键事件");
                    mContext.onKeyDown(keyCode, event);
                }
                // Returning false leaves the event unconsumed, so the dialog still applies its own
                // back handling after the forward.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == mLoginBt) {
            startLogin();
        } else if (v == mForgotTv) {//去重置密码
            // The next screen is requested before this dialog is dismissed.
            AccountAction.getInstance().doShow(AccountConst.USER_BACKPSW);
            dismiss();
        } else if (v == mRegisterTv) {//去注册
            AccountAction.getInstance().doShow(AccountConst.USER_REGISTER);
            dismiss();
        } else if (v == mAgreeBt) {
            // A click that leaves the box unchecked opens the agreement, and checking it needs no
            // further action.
            if (!mAgreeBt.isChecked()) {
                AccountAction.getInstance().doShow(AccountConst.USER_AGREE);
            }
        } else if(v==mVisitorBtn){
            // Visitor login skips both the agreement check and the field checks.
            AccountAction.getInstance().doLoginForVisitor();
        } else if (v == btClose) {
            dismiss();
        }
    }

    private void startLogin() {
        // Checks stop at the first failure with a toast: agreement, phone present, phone format,
        // then password present. Unlike binding, no length or character-mix rule applies here.
        if (!mAgreeBt.isChecked()) {
            ToastUtils.showLongToast(mContext, "请阅读并勾选产品注册服务协议");
            return;
        }
        String phoneNum = mUserEt.getText().toString().trim();
        String password = mPassWordEt.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.showLongToast(mContext, "请填写您的登录手机号码");
            return;
        }
        if (!StringUtils.isMobileNumber(phoneNum)) {
            ToastUtils.showLongToast(mContext, "请填写正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showLongToast(mContext, "请输入密码");
            return;
        }
        AccountAction.getInstance().doLogin(phoneNum, password);
    }

}
