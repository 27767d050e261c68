/*
 * Shows the phone-number sign-up form as a dialog: onCreate inflates and sizes the layout,
 * initView wires the controls to onClick, and onClick routes each tap by which view was clicked.
 * Registration runs a fixed chain of checks on the trimmed inputs and only then passes phone,
 * password and code to AccountAction.doRegister. Requesting a code calls AccountAction.doSendSMS
 * and starts a countdown on the code button. showTimer drives that countdown with a
 * java.util.Timer whose ticks are posted through mHandler, and the countdown state is shared
 * between waitTime and timer.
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

/**
 * 注册界面
 */

public class RegisterDialog extends BaseDialog implements View.OnClickListener{
    private EditText2 mUserEt,mCodeEt,mPswEt;
    private Button mCodeBtn,mRegisterBtn;
    private ImageView mBackToLoginTv;
    /**
     * Seconds left in the code-button countdown; it is reset to AccountConst.ENCODE_TIME whenever
     * a countdown ends or is stopped.
     */
    private int waitTime = AccountConst.ENCODE_TIME;
    /**
     * Created lazily in showTimer and set back to null after every cancel, because a cancelled
     * java.util.Timer cannot schedule new tasks.
     */
    private Timer timer ;
    /**
     * Created on the thread that constructs the dialog, so runnables posted to it run on that
     * thread's looper rather than on the Timer's thread.
     */
    private Handler mHandler = new Handler();
    private CheckBox mAgreeCb;
    /**
     * When true the back button only closes this dialog; when false it first asks AccountAction to
     * show the login screen.
     */
    private boolean isOnlyShowView = false;//判断是否回到登录界面

    public RegisterDialog(Context context) {
        super(context);
    }

    public RegisterDialog(Context context, boolean isOnlyShowView) {
        super(context);
        this.isOnlyShowView = isOnlyShowView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(mContext, ResourcesUtils.getLayoutId(mContext,"dt_register_layout"),null);
        setContentView(view);
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // The dialog width is 95% of PayUtil.getLoginWidth, truncated by the int cast; for example
        // 801 gives 760.95, which is stored as 760.
        params.width = (int)( PayUtil.getLoginWidth(mContext)*0.95);
        this.getWindow().setAttributes(params);
        initView(view);
    }

    private void initView(View view){
        mUserEt = view.findViewById(ResourcesUtils.getId(mContext,"dt_register_user_et"));
        mCodeEt = view.findViewById(ResourcesUtils.getId(mContext,"dt_register_code_et"));
        mPswEt = view.findViewById(ResourcesUtils.getId(mContext,"dt_register_psw_et"));
        mCodeBtn = view.findViewById(ResourcesUtils.getId(mContext,"dt_register_code_btn"));
        mRegisterBtn = view.findViewById(ResourcesUtils.getId(mContext,"dt_register_btn"));
        mBackToLoginTv = view.findViewById(ResourcesUtils.getId(mContext,"dt_register_backtologin_tv"));
        mAgreeCb = view.findViewById(ResourcesUtils.getId(mContext,"dt_register_checkBox"));
        mUserEt.setUserType();
        mCodeEt.setCodeType();
        mCodeBtn.setOnClickListener(this);
        mRegisterBtn.setOnClickListener(this);
        mBackToLoginTv.setOnClickListener(this);
        mAgreeCb.setOnClickListener(this);

    }

    //判断是否同时包含大小写字母与数字
    public static boolean isContainAll(String str) {
        boolean isDigit = false;//定义一个boolean值，用来表示是否包含数字
        boolean isLowerCase = false;//定义一个boolean值，用来表示是否包含小写字母
        boolean isUpperCase = false;//定义一个boolean值，用来表示是否包含大写字母
        // Each character sets at most one flag; non-ASCII digits or letters can set a flag here
        // but are rejected by the regex in the return.
        for (int i = 0; i < str.length(); i++) {
            if (Character.isDigit(str.charAt(i))) {
                isDigit = true;
            } else if (Character.isLowerCase(str.charAt(i))) {
                isLowerCase = true;
            } else if (Character.isUpperCase(str.charAt(i))) {
                isUpperCase = true;
            }
        }
        // True only when at least one digit, one lowercase and one uppercase letter appear and
        // every character is an ASCII letter or digit; "Abc123" passes, "Abc12!" sets all three
        // flags but fails the regex, and an empty string returns false.
        return isDigit && isLowerCase && isUpperCase && str.matches("^[a-zA-Z0-9]+$");
    }

    @Override
    public void onClick(View view) {
        if (view == mCodeBtn){
            getVerificationCode(mUserEt.getText().toString().trim());
        }else if (view == mRegisterBtn){
            String phone = mUserEt.getText().toString().trim();
            String psw = mPswEt.getText().toString().trim();
            String code = mCodeEt.getText().toString().trim();
            // The checks run in this order, and each failure shows one toast and returns, so the
            // user sees only the first problem: agreement box, phone, empty code, empty password,
            // length, then character mix.
            if (!mAgreeCb.isChecked()) {
                ToastUtils.showLongToast(mContext, "请阅读并勾选产品注册服务协议");
                return;
            }
            if (!StringUtils.checkPhone(mContext,phone,1)){
                ToastUtils.showLongToast(mContext,"请填写正确的手机号码");
                return;
            }
            if (TextUtils.isEmpty(code)){
                ToastUtils.showLongToast(mContext,"验证码不能为空");
                return;
            }
            if (TextUtils.isEmpty(psw)){
                ToastUtils.showLongToast(mContext,"密码不能为空");
                return;
            }
            //限制密码规则
            if (psw.length() < 6) {
                // This fires for 0 to 5 characters, so a six-character password such as "Abc123"
                // is the shortest one accepted.
                ToastUtils.showLongToast(mContext,"密码必须大于5位");
                return;
            }
            if (!isContainAll(psw)){
                ToastUtils.showLongToast(mContext,"密码必须同时包含大小写字母及数字");
                return;
            }
            AccountAction.getInstance().doRegister(phone,psw,code);
        }else if (view == mBackToLoginTv){
            if (isOnlyShowView){
                dismiss();
            }else {
                AccountAction.getInstance().doShow(AccountConst.USER_LOGIN);
                dismiss();
            }
        }else if (view == mAgreeCb){
            // Checking the box does nothing more; unchecking it opens the agreement.
            if (mAgreeCb.isChecked()){
                //点了同意协议
            }else {
                //跳到协议
                AccountAction.getInstance().doShow(AccountConst.USER_AGREE);
            }
        }
    }
    private void getVerificationCode(String phone){
        // An invalid phone ends here, before the countdown starts, so the button stays clickable
        // and no SMS is requested.
        if (!StringUtils.checkPhone(mContext,phone,2)){
            return;
        }
        // The countdown starts before the SMS request and disables the button, so repeated taps
        // cannot send again until it finishes.
        showTimer(1);
        AccountAction.getInstance().doSendSMS(phone,SMSTypeEnums.REGISTER);
    }


    //显示计时，status为1时开始倒计时，否则停止并复位
    public void showTimer(final int status) {

        if (timer == null){
            timer = new Timer();
        }
        // Any status other than 1 cancels and resets at once; the null check above guarantees
        // timer exists for that cancel.
        if (status == 1){
            mCodeBtn.setClickable(false);
            mCodeBtn.setText(waitTime+"");

            TimerTask timerTask = new TimerTask() {

                @Override
                public void run() {

                    // TimerTask.run executes on the Timer's background thread, so the view updates
                    // are posted to mHandler instead of being made here.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            waitTime =
                                    waitTime - 1;
                            mCodeBtn.setText(waitTime+"");
                            // If waitTime starts at N, the button shows N and then N-1 each
                            // second; the tick that reaches 0 cancels the timer and restores the
                            // label at once, so 0 is never left showing and the countdown lasts N
                            // seconds.
                            if (waitTime ==  0){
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

            // The first tick comes after one second, then one every second until the task cancels
            // the timer.
            timer.schedule(timerTask, 1000, 1000);
        }else {
            timer.cancel();
            mCodeBtn.setClickable(true);
            mCodeBtn.setText("发送验证码");
            waitTime = AccountConst.ENCODE_TIME;
            timer = null;
        }


    }
}
