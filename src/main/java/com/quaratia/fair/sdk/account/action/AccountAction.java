/*
 * Drives the SDK's phone-and-password account flows from one shared instance. It builds
 * AccountReqDto requests for registration, login, visitor login, phone binding, password recovery,
 * real-name checks and token checks. It hands them to AccountServiceImpl or SystemServiceImpl and
 * reacts in the attached callbacks. Session state (uid, token, phone, password) is loaded from
 * Sharedpreference in doInit, updated by the shared callback from buildAccountCallback and cleared
 * by destroy, while Constants.IS_LOGIN mirrors it. Dialogs are created lazily by doShow and
 * dismissed by the callbacks once a request succeeds. doInit must run first, since the requests,
 * toasts and dialogs use the Activity and LoginCallback it stores.
 */
package com.quaratia.fair.sdk.account.action;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.quaratia.fair.sdk.account.common.AcJsonUtil;
import com.quaratia.fair.sdk.account.common.AccountConst;
import com.quaratia.fair.sdk.account.common.AccountHistoryBean;
import com.quaratia.fair.sdk.account.service.AccountServiceImpl;
import com.quaratia.fair.sdk.account.service.DatabaseManager;
import com.quaratia.fair.sdk.account.utils.UTCTimeUtils;
import com.quaratia.fair.sdk.account.view.AgreeDialog;
import com.quaratia.fair.sdk.account.view.AuthDialog;
import com.quaratia.fair.sdk.account.view.BackPswDialog;
import com.quaratia.fair.sdk.account.view.BindPhoneDialog;
import com.quaratia.fair.sdk.account.view.LoginDialog;
import com.quaratia.fair.sdk.account.view.RegisterDialog;
import com.quaratia.fair.sdk.account.view.ResetPswDialog;
import com.quaratia.fair.sdk.account.view.SwitchAccountDialog;
import com.quaratia.fair.sdk.api.dto.ResultDto;
import com.quaratia.fair.sdk.api.dto.req.AccountReqDto;
import com.quaratia.fair.sdk.api.dto.req.SendSmsReqDto;
import com.quaratia.fair.sdk.api.dto.resp.LoginRespDto;
import com.quaratia.fair.sdk.api.impl.system.SMSTypeEnums;
import com.quaratia.fair.sdk.api.impl.system.SystemServiceImpl;
import com.quaratia.fair.sdk.api.manager.callback.AuthNameCallback;
import com.quaratia.fair.sdk.api.manager.callback.LoginCallback;
import com.quaratia.fair.sdk.api.manager.callback.ViewCallback;
import com.quaratia.fair.sdk.api.service.AccountService;
import com.quaratia.fair.sdk.api.service.SystemService;
import com.quaratia.fair.sdk.update.utils.LogUtil;
import com.quaratia.fair.sdk.common.NetUtil;
import com.quaratia.fair.sdk.common.Sharedpreference;
import com.quaratia.fair.sdk.common.ToastUtils;
import com.quaratia.fair.sdk.constants.Constants;
import com.quaratia.fair.sdk.http.callback.StringDialogCallback;
import com.quaratia.fair.sdk.view.LoadingDialog;
import com.quaratia.httputils.callback.StringCallback;
import com.quaratia.httputils.model.Response;

import java.util.List;

/**
 * DTAccount 账号业务逻辑层
 */
public class AccountAction {

    /**
     * Both service objects are static, so they are shared by the singleton and any other instance
     * of this class.
     */
    private static AccountService accountServiceApi = new AccountServiceImpl();

    private static SystemService systemServiceApi = new SystemServiceImpl();

    /**
     * Activity set by doInit or doShowAuthName; it is the context for dialogs, toasts, preference
     * access and network checks, so it must be set before the other methods run.
     */
    private Activity mContext;

    /**
     * Password of the last non-visitor login; it is persisted under "password" and written into
     * the login history.
     */
    private String mPassword;

    /**
     * Phone of the current account; doBackPsw and doAuth send it, and doCheckToken prefers it over
     * mUid in its greeting.
     */
    private String mPhone;

    /**
     * Uid and token start empty, are reloaded from preferences by doInit, replaced after each
     * successful login and set to null by destroy.
     */
    private String mUid = "";
    private String mToken = "";

    /**
     * Used only for the doCheckToken greeting; closeLoading drops the reference so the next
     * showLoading builds a new dialog.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * Dialog references are kept so that callbacks can dismiss them and doSendSMS can restart
     * their timers; destroy nulls them all without dismissing them.
     */
    private RegisterDialog mRegisterDialog;

    private LoginDialog mLoginDialog;

    private AuthDialog authDialog;

    private ResetPswDialog mResetPswDialog;

    private BackPswDialog mBackPswDialog;

    private AgreeDialog mAgreeDialog;

    private BindPhoneDialog mBindPhoneDialog;

    /**
     * Last LoginRespDto parsed from a successful login response, returned by getResult and cleared
     * by destroy.
     */
    private LoginRespDto mResult;

    /**
     * Receives doAuth results and the cancel from doCancelForAuth; doShowAuthName replaces it.
     */
    private AuthNameCallback authNameCallback;

    /**
     * Host callback for login success, failure, logout and account change; it is called without
     * null checks, so doInit must have set it.
     */
    private LoginCallback loginCallback;

    private static AccountAction mInstance;

    /**
     * Verification code stored by setCode and sent by doBackPsw together with the new password.
     */
    private String code;

    private ViewCallback viewCallback;

    /**
     * Set only by the four-argument doInit; when true, doShow hands the login and register screens
     * to viewCallback instead of showing its own dialogs.
     */
    private boolean isOtherLogin = false;

    /**
     * Lazily creates the one shared instance; the method is synchronized, so two threads calling
     * it first still receive the same object.
     */
    public static synchronized AccountAction getInstance() {
        if (mInstance == null)
            mInstance = new AccountAction();
        return mInstance;
    }

    /**
     * Binds the host Activity and callbacks and restores the saved uid, phone, password and token,
     * each defaulting to an empty string. It then initialises DatabaseManager for the login
     * history table. It leaves isOtherLogin as it was.
     */
    public void doInit(Activity context, LoginCallback loginCallback,
                       AuthNameCallback authNameCallback) {
        this.mContext = context;
        this.loginCallback = loginCallback;
        this.authNameCallback = authNameCallback;

        mUid = Sharedpreference.getInstance().getString(mContext, "uid", "");
        mPhone = Sharedpreference.getInstance().getString(mContext, "phone",
                "");
        mPassword = Sharedpreference.getInstance().getString(mContext,
                "password", "");
        mToken = Sharedpreference.getInstance().getString(mContext,
                "token", "");
        DatabaseManager.init(mContext);
    }

    /**
     * Same as the three-argument doInit, but it also turns on isOtherLogin and stores
     * viewCallback, so later login and register screens are delegated to the host through
     * viewCallback.onShow.
     */
    public void doInit(Activity context, LoginCallback loginCallback,
                       AuthNameCallback authNameCallback, ViewCallback viewCallback) {
        isOtherLogin = true;
        this.viewCallback = viewCallback;
        this.mContext = context;
        this.loginCallback = loginCallback;
        this.authNameCallback = authNameCallback;

        mUid = Sharedpreference.getInstance().getString(mContext, "uid", "");
        mPhone = Sharedpreference.getInstance().getString(mContext, "phone",
                "");
        mPassword = Sharedpreference.getInstance().getString(mContext,
                "password", "");
        mToken = Sharedpreference.getInstance().getString(mContext,
                "token", "");
        DatabaseManager.init(mContext);
    }

    /**
     * 用户注册
     *
     * @param phoneNum     用户手机号
     * @param password     用户密码
     * @param vertifyPhone 验证码
     */
    public void doRegister(String phoneNum, String password, String vertifyPhone) {
        // 登陆成功回调接口参数
        StringCallback callback = buildAccountCallback(null, "", "", phoneNum,
                password, false);

        // The callback gets no loading text, no toast and isVisitorLogin false. A successful
        // registration is therefore handled like a phone login: it stores phone and password,
        // saves history and may start the real-name check.
        AccountReqDto dto = new AccountReqDto();
        dto.setPhone(phoneNum);
        dto.setPassword(password);
        dto.setCode(vertifyPhone);
        dto.setStringCallback(callback);

        accountServiceApi.register(dto);

    }

    /**
     * 登陆
     *
     * @param phoneNum 用户手机号
     * @param password 用户密码
     */
    public void doLogin(final String phoneNum, final String password) {

        // Without a network the login is refused with a toast and no request is sent.
        if (!NetUtil.isNetworkAvailable(mContext)) {
            ToastUtils.showLongToast(mContext, "请联网登录");
            return;
        }

        // 登陆成功回调接口参数
        StringCallback callback = buildAccountCallback("欢迎用户" + phoneNum + "登录...", "", "",
                phoneNum, password, false);

        // The raw password goes into the callback so that on success it can be saved to
        // preferences and the history table.
        AccountReqDto dto = new AccountReqDto();
        dto.setPhone(phoneNum);
        dto.setPassword(password);
        dto.setStringCallback(callback);
        accountServiceApi.login(dto);

    }

    /**
     * 游客登录
     */
    public void doLoginForVisitor() {
        // When Constants.IS_SINGLE is false the visitor login always goes to the server; when it
        // is true the request is sent only if a network is available.
        if (!Constants.IS_SINGLE) {
            // 登陆成功回调接口参数
            StringCallback callback = buildAccountCallback("欢迎游客登录...", "", "", null, null,
                    true);

            AccountReqDto dto = new AccountReqDto();
            dto.setStringCallback(callback);
            accountServiceApi.visitorLogin(dto);
        } else {
            if (NetUtil.isNetworkAvailable(mContext)) {
                // 登陆成功回调接口参数
                StringCallback callback = buildAccountCallback("欢迎游客登录...", "", "", null, null,
                        true);

                AccountReqDto dto = new AccountReqDto();
                dto.setStringCallback(callback);
                accountServiceApi.visitorLogin(dto);
            } else {
                // Offline single mode completes a login locally. The uid is the saved "imei" value
                // unless a saved uid exists, e.g. a saved uid "u1" wins over imei "x9". No token
                // is set and nothing is persisted.
                String imei = Sharedpreference.getInstance().getString(mContext,
                        "imei", "");
                mUid = Sharedpreference.getInstance().getString(mContext,
                        "uid", "");
                if (!TextUtils.isEmpty(mUid)) {
                    imei = mUid;
                }
                LoginRespDto result = new LoginRespDto();
                result.setUid(imei);
                result.setDevice("android");
                if (mLoginDialog != null && mLoginDialog.isShowing()) {
                    mLoginDialog.dismiss();
                }
                // IS_LOGIN is set before onSuccess, so the host already sees the logged-in state
                // inside its callback.
                Constants.IS_LOGIN = true;
                loginCallback.onSuccess(result);
            }
        }
    }

    /**
     * Visitor login with no loading text, no connectivity check and no IS_SINGLE branch; the
     * callback it builds uses mContext from doInit.
     */
    public void doLoginForVisitorByBG(Context context) {
        // 登陆成功回调接口参数
        StringCallback callback = buildAccountCallback(null, "", "", null, null,
                true);

        AccountReqDto dto = new AccountReqDto();
        dto.setStringCallback(callback);
        accountServiceApi.visitorLogin(dto);
    }

    /**
     * 绑定手机号
     *
     * @param phoneNum
     * @param password
     * @param vertifyPhone
     */
    public void doBindPhone(String phoneNum, String password, String vertifyPhone) {

        // Binding reuses the login callback, so a successful bind refreshes uid, token and the
        // stored phone like a login, dismisses the bind dialog and shows the bind toast.
        StringCallback callback = buildAccountCallback(null, "绑定成功", "",
                phoneNum, password, false);


        AccountReqDto dto = new AccountReqDto();
        // mUid names the current account that the phone is attached to.
        dto.setUserId(mUid);
        dto.setPhone(phoneNum);
        dto.setPassword(password);
        dto.setCode(vertifyPhone);
        dto.setStringCallback(callback);

        accountServiceApi.bindPhone(dto);
    }

    /**
     * 找回密码（重置密码），前置验证码
     *
     * @param newPassword
     */
    public void doBackPsw(String newPassword) {

        // The phone comes from mPhone and the code from an earlier setCode call, so both must be
        // set before this runs.
        AccountReqDto dto = new AccountReqDto();
        dto.setPhone(mPhone);
        dto.setPassword(newPassword);
        dto.setCode(code);

        // On success it opens the login dialog and then dismisses mResetPswDialog, which is
        // expected to have been created by doShow(USER_RESETPSW).
        dto.setStringCallback(new StringDialogCallback(mContext) {

            @Override
            public void onSuccess(Response<String> response) {
                String responseString = response.body();

                if (AcJsonUtil.getJsonSuccess(responseString)) {

                    ToastUtils.showLongToast(mContext, "修改密码成功");

                    doShow(AccountConst.USER_LOGIN);

                    mResetPswDialog.dismiss();
                } else {
                    ToastUtils.showLongToast(mContext,
                            AcJsonUtil.getResultMessage(responseString));
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.showLongToast(mContext, "网络异常");
            }
        });

        accountServiceApi.forgotPassword(dto);
    }

    /**
     * 发送短信
     *
     * @param mobilePhone
     */
    public void doSendSMS(String mobilePhone, SMSTypeEnums smsType) {
        // On failure it checks the register, recovery and bind dialogs in that order and calls
        // showTimer(2) only on the first one that is showing; if none is showing, only the toast
        // appears.
        StringCallback stringCallback = new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                String responseString = response.body();

                if (AcJsonUtil.getJsonSuccess(responseString)) {
                    ToastUtils.showLongToast(mContext, "验证码发送成功");
                } else {
                    if (mRegisterDialog != null && mRegisterDialog.isShowing()) {
                        mRegisterDialog.showTimer(2);
                    } else if (mBackPswDialog != null && mBackPswDialog.isShowing()) {
                        mBackPswDialog.showTimer(2);
                    } else if (mBindPhoneDialog != null && mBindPhoneDialog.isShowing()) {
                        mBindPhoneDialog.showTimer(2);
                    }
                    ToastUtils.showLongToast(mContext,
                            AcJsonUtil.getResultMessage(responseString));
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (mRegisterDialog != null && mRegisterDialog.isShowing()) {
                    mRegisterDialog.showTimer(2);
                } else if (mBackPswDialog != null && mBackPswDialog.isShowing()) {
                    mBackPswDialog.showTimer(2);
                } else if (mBindPhoneDialog != null && mBindPhoneDialog.isShowing()) {
                    mBindPhoneDialog.showTimer(2);
                }
                ToastUtils.showLongToast(mContext, "网络异常");
            }
        };

        // SMS requests go through SystemServiceImpl rather than the account service; the enum
        // value travels with the phone in the request.
        SendSmsReqDto dto = new SendSmsReqDto();
        dto.setPhone(mobilePhone);
        dto.setSmsTypeEnums(smsType);
        dto.setStringCallback(stringCallback);
        systemServiceApi.sendSMS(dto);
    }

    /**
     * 登出
     */
    public void doLogout() {
        // When IS_LOGIN is false, logout only shows a toast, and the toast is skipped when no
        // Activity is bound yet.
        if (!Constants.IS_LOGIN) {
            if (mContext != null) {
                ToastUtils.showLongToast(mContext, "您还未登录");
            }
            return;
        }
        // destroy runs before onLogout, so the host sees cleared state and IS_LOGIN false inside
        // its callback.
        destroy();
        loginCallback.onLogout();
    }

    /**
     * 切换账户
     */
    SwitchAccountDialog switchAccountDialog;

    /**
     * If there are saved history entries, the switch dialog is shown, closed first if it is
     * already open. If there are none, it falls back to otherAccountLogin and the login screen.
     */
    public void switchAccout() {
        List<AccountHistoryBean> list = DatabaseManager.getInstance()
                .getQueryAll(AccountHistoryBean.class);

        if (list != null && list.size() > 0) {

            if (switchAccountDialog == null) {
                switchAccountDialog = new SwitchAccountDialog(mContext);
            }
            if (switchAccountDialog.isShowing()) {
                switchAccountDialog.dismiss();
            }
            switchAccountDialog.show();

        } else {
            AccountAction.getInstance().otherAccountLogin();
        }

    }

    /**
     * 设置手机
     */
    public void setPhone() {
        // Opens the bind-phone dialog through doShow.
        doShow(AccountConst.USER_BIND);
    }

    /**
     * Sends name and ID card together with mPhone. On success it reports to authNameCallback,
     * dismisses authDialog and drops it so that doShowAuthName builds a new one next time.
     * authDialog is expected to exist already.
     */
    public void doAuth(String authName, String idCard) {
        AccountReqDto dto = new AccountReqDto();
        dto.setPhone(mPhone);
        dto.setName(authName);
        dto.setCardId(idCard);

        dto.setStringCallback(new StringDialogCallback(mContext) {

            @Override
            public void onSuccess(Response<String> response) {
                String responseString = response.body();

                if (AcJsonUtil.getJsonSuccess(responseString)) {
                    authNameCallback.onSuccess(responseString);
                    authDialog.dismiss();
                    authDialog = null;
                } else {
                    authNameCallback.onFail(AcJsonUtil
                            .getResultMessage(responseString));
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                authNameCallback.onFail("网络异常");
            }
        });

        accountServiceApi.realNameAuth(dto);
    }

    /**
     * 显示Dialog
     *
     * @param code
     */
    public void doShow(int code) {

        // Shows the screen for an AccountConst code; unknown codes do nothing. Most cases reuse a
        // cached dialog, dismissing and reshowing it if it is already up.
        switch (code) {
            // 登录
            case AccountConst.USER_LOGIN:
                if (mLoginDialog == null) {
                    mLoginDialog = new LoginDialog(mContext);
                }
                if (mLoginDialog.isShowing()) {
                    mLoginDialog.dismiss();
                }
                // With isOtherLogin set, the dialog is created but not shown, and the host draws
                // its own screen through viewCallback.
                if (!isOtherLogin) {
                    mLoginDialog.show();
                } else {
                    if (viewCallback != null) {
                        viewCallback.onShow();
                    }
                }
                break;

            // 找回密码
            case AccountConst.USER_BACKPSW:
                if (mBackPswDialog == null) {
                    mBackPswDialog = new BackPswDialog(mContext);
                }
                if (mBackPswDialog.isShowing()) {
                    mBackPswDialog.dismiss();
                }
                mBackPswDialog.show();
                break;

            // 注册
            case AccountConst.USER_REGISTER:
                // Register screens are rebuilt on every call, so input from an earlier dialog does
                // not carry over; a freshly built dialog is not showing, so its dismiss branch is
                // not taken.
                if (mRegisterDialog != null) {
                    mRegisterDialog = null;
                }
                mRegisterDialog = new RegisterDialog(mContext, false);
                if (mRegisterDialog.isShowing()) {
                    mRegisterDialog.dismiss();
                }
                if (!isOtherLogin) {
                    mRegisterDialog.show();
                } else {
                    if (viewCallback != null) {
                        viewCallback.onShow();
                    }
                }
                break;
            // The _ONLY variants pass true to the dialog constructor and, like register, are
            // rebuilt on each call.
            case AccountConst.USER_BACKPSW_ONLY:
                if (mBackPswDialog != null) {
                    mBackPswDialog = null;
                }
                mBackPswDialog = new BackPswDialog(mContext, true);
                if (mBackPswDialog.isShowing()) {
                    mBackPswDialog.dismiss();
                }
                mBackPswDialog.show();
                break;
            case AccountConst.USER_REGISTER_ONLY:
                if (mRegisterDialog != null) {
                    mRegisterDialog = null;
                }
                mRegisterDialog = new RegisterDialog(mContext, true);
                if (mRegisterDialog.isShowing()) {
                    mRegisterDialog.dismiss();
                }
                if (!isOtherLogin) {
                    mRegisterDialog.show();
                } else {
                    if (viewCallback != null) {
                        viewCallback.onShow();
                    }
                }
                break;

            // 重置密码
            case AccountConst.USER_RESETPSW:
                // The reset dialog is cached; doBackPsw dismisses it after a successful reset.
                if (mResetPswDialog == null) {
                    mResetPswDialog = new ResetPswDialog(mContext, false);
                }
                if (mResetPswDialog.isShowing()) {
                    mResetPswDialog.dismiss();
                }
                mResetPswDialog.show();
                break;

            // 协议
            case AccountConst.USER_AGREE:
                // The agreement dialog is cached and reshown the same way as login.
                if (mAgreeDialog == null) {
                    mAgreeDialog = new AgreeDialog(mContext);
                }
                if (mAgreeDialog.isShowing()) {
                    mAgreeDialog.dismiss();
                }
                mAgreeDialog.show();
                break;

            // 绑定手机
            case AccountConst.USER_BIND:
                if (mBindPhoneDialog == null) {
                    mBindPhoneDialog = new BindPhoneDialog(mContext);
                }
                if (mBindPhoneDialog.isShowing()) {
                    mBindPhoneDialog.dismiss();
                }
                mBindPhoneDialog.show();
                break;
            default:
                break;
        }

    }

    /**
     * Forwards a cancel to authNameCallback, which must already be set.
     */
    public void doCancelForAuth() {
        authNameCallback.onCancel("cancel autonym!");
    }

    /**
     * 显示实名认证对话框
     */
    private void doShowAuthName(Activity context,
                                AuthNameCallback authNameCallback) {
        // Replaces the bound Activity and auth callback before showing, so later doAuth results go
        // to this callback.
        mContext = context;
        this.authNameCallback = authNameCallback;
        if (authDialog == null) {
            authDialog = new AuthDialog(mContext);
        }
        authDialog.show();
    }

    /**
     * 开启loading对话框
     *
     * @param text 提示语
     */
    private void showLoading(String text) {
        // Reuses the existing loading dialog if there is one and only updates its message.
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog.createDialog(mContext);
        }
        mLoadingDialog.setMessage(text);
        mLoadingDialog.show();
    }

    /**
     * 关闭loading对话框
     */
    private void closeLoading() {
        // Dropping the reference after dismissing makes the next showLoading create a fresh dialog
        // for the current mContext.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }

    /**
     * 需要实名认证时显示认证对话框
     */
    private void checkAutonym() {
        // Returns early unless Constants.isCertified is true; only then is the real-name dialog
        // opened, with a callback that just logs and shows toasts.
        if (!Constants.isCertified) {
            return;
        }
        doShowAuthName(mContext, new AuthNameCallback() {

            @Override
            public void onSuccess(String message) {
                LogUtil.i(message);
                ToastUtils.showLongToast(mContext, "认证成功");
            }

            @Override
            public void onFail(String message) {
                LogUtil.i(message);
                ToastUtils.showLongToast(mContext, message);
            }

            @Override
            public void onCancel(String message) {
                LogUtil.i(message);

                ToastUtils.showLongToast(mContext, "取消认证");
            }
        });

    }

    /**
     * 构造回调接口
     */
    private StringCallback buildAccountCallback(final String loadingTxt,
                                                final String toastTxt, final String action, final String userName,
                                                final String password, final boolean isVisitorLogin) {
        // 构造回调接口
        return new StringDialogCallback(mContext,
                loadingTxt) {

            // Shared success and failure handling for register, login, visitor login and bind.
            // loadingTxt is passed to StringDialogCallback, and toastTxt is shown after a
            // successful response.
            @Override
            public void onSuccess(Response<String> response) {
                String result = response.body();
                // It needs both the success flag and a parsed LoginRespDto; a success response
                // that yields no DTO is reported through onFailed with a toast.
                if (AcJsonUtil.getJsonSuccess(result)) {
                    LoginRespDto dto = AcJsonUtil.getLoginResult(result);

                    if (dto != null) {
                        // loginCallback.onSuccess runs before IS_LOGIN is set and before uid and
                        // token are saved, so the host callback still sees the previous stored
                        // values.
                        mResult = dto;
                        loginCallback.onSuccess(dto);
                        // 登录状态为true
                        Constants.IS_LOGIN = true;

                        mUid = dto.getUid();
                        mToken = dto.getToken();
                        Sharedpreference.getInstance().putString(mContext, "uid",
                                mUid);
                        Sharedpreference.getInstance().putString(mContext,
                                "token", mToken);

                        Sharedpreference.getInstance().putString(mContext,
                                "nickname", dto.getNickname());

                        Constants.HEADER_TOKEN = mToken;

                        // History entry: account holds the phone, accounts holds the token and
                        // loginNum starts at 1. It is built on every success but inserted only in
                        // the non-visitor branch.
                        AccountHistoryBean historybean = new AccountHistoryBean();
                        historybean.setAccount(dto.getPhone());
                        historybean.setAccounts(dto.getToken());
                        historybean.setLoginTime(UTCTimeUtils.getGMTTime());
                        historybean.setLoginNum(1);
                        historybean.setPassword(password);
                        historybean.setUid(dto.getUid());

                        if (mRegisterDialog != null
                                && mRegisterDialog.isShowing()) {
                            mRegisterDialog.dismiss();
                        }

                        if (mLoginDialog != null && mLoginDialog.isShowing()) {
                            mLoginDialog.dismiss();
                        }

                        if (mBindPhoneDialog != null
                                && mBindPhoneDialog.isShowing()) {
                            mBindPhoneDialog.dismiss();
                        }


                        // A visitor result without a phone clears the saved phone and password;
                        // the bind dialog opens only when IS_SINGLE is false and toBingDingPhone
                        // is true. A visitor result that carries a phone takes the else branch.
                        if (isVisitorLogin && TextUtils.isEmpty(dto.getPhone())) {
                            Sharedpreference.getInstance().putString(mContext,
                                    "phone", "");
                            Sharedpreference.getInstance().putString(mContext,
                                    "password", "");


                            if (!Constants.IS_SINGLE
                                    && Constants.toBingDingPhone) {
                                doShow(AccountConst.USER_BIND);
                            }
                        } else {
                            // Here mPhone and mPassword follow the response and the password
                            // passed in, and "nowPhone" records the active account.
                            mPhone = dto.getPhone();
                            mPassword = password;
                            Sharedpreference.getInstance().putString(mContext,
                                    "phone", dto.getPhone());
                            Sharedpreference.getInstance().putString(mContext,
                                    "password", password);

                            Sharedpreference.getInstance().putString(mContext,
                                    "nowPhone", dto.getPhone());

                            // History is inserted only when both phone and password are non-empty
                            // and this is not a visitor login, e.g. a visitor result that has a
                            // phone still skips the insert.
                            if (!TextUtils.isEmpty(historybean.getAccount())
                                    && !TextUtils.isEmpty(historybean
                                    .getPassword()) && !isVisitorLogin) {
                                DatabaseManager.getInstance().insert(
                                        historybean);
                            }

                            // An account that is not certified calls checkAutonym, which shows its
                            // dialog only when Constants.isCertified is true.
                            if (!dto.isCertified()) {
                                checkAutonym();
                            }
                        }
                        if (toastTxt != null && !toastTxt.equals("")) {
                            ToastUtils.showLongToast(mContext, toastTxt);
                        }
                    } else {
                        ToastUtils.showLongToast(mContext, "网络访问异常");
                        loginCallback.onFailed(AcJsonUtil.getResult(result));
                    }
                } else {
                    // On a failed response, the parsed ResultDto supplies both the toast text and
                    // the onFailed payload.
                    ResultDto resultDto = AcJsonUtil.getResult(result);
                    ToastUtils.showLongToast(mContext, resultDto.getMessage());
                    loginCallback.onFailed(resultDto);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Network errors build the failure ResultDto by passing an empty body to
                // AcJsonUtil.getResult.
                ResultDto resultDto = AcJsonUtil.getResult("");
                ToastUtils.showLongToast(mContext, resultDto.getMessage());
                loginCallback.onFailed(resultDto);
            }
        };
    }

    /**
     * 取消账号相关功能
     */
    public void destroy() {
        // Drops the cached dialogs, clears the in-memory session and removes password, uid and
        // token from preferences. The saved phone and nickname remain, and mPhone is kept.
        mLoginDialog = null;
        mRegisterDialog = null;
        mBackPswDialog = null;
        mResetPswDialog = null;
        mAgreeDialog = null;
        mBindPhoneDialog = null;
        mResult = null;
        mPassword = "";
        mUid = null;
        mToken = null;
        Sharedpreference.getInstance().remore(mContext, "password");
        Sharedpreference.getInstance().remore(mContext, "uid");
        Sharedpreference.getInstance().remore(mContext, "token");
        Constants.IS_LOGIN = false;
    }

    /**
     * Deletes the first history entry whose account equals the saved "phone" preference; the same
     * query runs twice, once to test for rows and once to take the first one.
     */
    private void deleteData() {
        List<AccountHistoryBean> list = DatabaseManager
                .getInstance()
                .getQueryByWhereAccount(AccountHistoryBean.class, "account",
                        Sharedpreference.getInstance().getString(mContext,
                                "phone", ""));
        if (list != null && list.size() > 0) {
            AccountHistoryBean delete = DatabaseManager
                    .getInstance()
                    .getQueryByWhereAccount(AccountHistoryBean.class,
                            "account",
                            Sharedpreference.getInstance().getString(mContext,
                                    "phone", "")).get(0);
            DatabaseManager.getInstance().delete(delete);
        }
    }

    /**
     * 校验登陆
     */
    public void doCheckToken() {
        // Shows a greeting in the loading dialog, and after 2000 ms handler message 101 runs
        // checkToken. The name is mPhone when set, otherwise mUid. Names longer than 11 characters
        // are cut to their first 10, e.g. a 20-character uid shows 10, while one of exactly 11
        // shows whole.
        String phone = mUid;
        if (!TextUtils.isEmpty(mPhone)) {
            phone = mPhone;
        }
        StringBuffer buff = new StringBuffer();
        buff.append("欢迎用户");
        if (phone.length() > 11) {
            buff.append(phone.substring(0, 10));
        } else {
            buff.append(phone);
        }
        buff.append("登录");
        showLoading(buff.toString());
        // The what value 101 must match the case in mHandler.handleMessage, or the token check
        // never runs.
        mHandler.sendEmptyMessageDelayed(101, 2000);
    }

    /**
     * 校验token
     */
    private void checkToken() {
        StringCallback callback = new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                // Both onSuccess and onError call closeLoading first, so the greeting dialog from
                // doCheckToken is always dismissed.
                closeLoading();
                String result = response.body();
                if (AcJsonUtil.getJsonSuccess(result)) {
                    // The DTO passed to onSuccess is built from the local uid, phone and token,
                    // not parsed from the response.
                    LoginRespDto dto = new LoginRespDto();
                    dto.setUid(mUid);
                    dto.setPhone(mPhone);
                    dto.setToken(mToken);
                    loginCallback.onSuccess(dto);
                    Constants.IS_LOGIN = true;

                    // An existing history entry for mPhone only gets a new login time and is
                    // inserted again; otherwise a new entry is built from the saved session. Both
                    // inserts need a non-empty account and password.
                    List<AccountHistoryBean> list = DatabaseManager
                            .getInstance()
                            .getQueryByWhereAccount(AccountHistoryBean.class,
                                    "account", mPhone);
                    AccountHistoryBean bean = null;
                    if (list != null && list.size() > 0) {
                        bean = list.get(0);
                        bean.setLoginTime(UTCTimeUtils.getGMTTime());
                        Sharedpreference.getInstance().putString(mContext,
                                "nowPhone", mPhone);
                        if (!TextUtils.isEmpty(bean.getAccount())
                                && !TextUtils.isEmpty(bean.getPassword()))
                            DatabaseManager.getInstance().insert(bean);

                    } else {
                        bean = new AccountHistoryBean();
                        bean.setLoginTime(UTCTimeUtils.getGMTTime());
                        bean.setUid(mUid);
                        bean.setAccounts(mToken);
                        bean.setPassword(mPassword);
                        bean.setAccount(mPhone);
                        bean.setLoginNum(1);
                        if (!TextUtils.isEmpty(bean.getAccount())
                                && !TextUtils.isEmpty(bean.getPassword()))
                            DatabaseManager.getInstance().insert(bean);
                    }

                    // An account without a phone is asked to bind when toBingDingPhone is set;
                    // unlike the login callback, this does not check IS_SINGLE.
                    if (TextUtils.isEmpty(mPhone)
                            && Constants.toBingDingPhone) {
                        doShow(AccountConst.USER_BIND);
                    }

                } else {
                    ResultDto resultDto = AcJsonUtil.getResult(result);

                    // Only status 10007 also clears the saved password and token. Every failed
                    // response shows the expired-session toast, opens the login screen and sets
                    // IS_LOGIN false.
                    if (resultDto.getStatusCode() == 10007) {
                        mPassword = "";
                        mToken = "";
                        Sharedpreference.getInstance()
                                .remore(mContext, "password");
                        Sharedpreference.getInstance().remore(mContext, "token");

                    }
                    ToastUtils.showLongToast(mContext, "你当前的登录身份已失效，请重新登录");
                    doShow(AccountConst.USER_LOGIN);
                    // 登录状态为False
                    Constants.IS_LOGIN = false;
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                closeLoading();
                // A network error reports an empty-body ResultDto through onFailed and does not
                // open the login screen.
                loginCallback.onFailed(AcJsonUtil.getResult(""));
            }
        };

        AccountReqDto dto = new AccountReqDto(callback);
        accountServiceApi.checkToken(dto);
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * creates the AccountAction; message codes other than 101 are ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 延迟校验token
                case 101:
                    checkToken();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Calls onLogout and then onChangeLogin, clears IS_LOGIN and logs in again. Unlike doLogout it
     * does not call destroy, so saved uid and token stay until the new login replaces them. If the
     * device is offline, doLogin returns early and IS_LOGIN stays false.
     */
    public void switchAccount(String username, String password) {
        loginCallback.onLogout();
        loginCallback.onChangeLogin();
        Constants.IS_LOGIN = false;
        doLogin(username, password);
    }

    /**
     * Signals the change and clears IS_LOGIN while keeping the stored session, then opens the
     * login screen, or calls viewCallback in isOtherLogin mode.
     */
    public void otherAccountLogin() {
        loginCallback.onChangeLogin();
        Constants.IS_LOGIN = false;
        doShow(AccountConst.USER_LOGIN);
    }

    /**
     * @param mPhone the mPhone to set
     */
    public void setmPhone(String mPhone) {
        // Sets the phone used by doBackPsw, doAuth and doCheckToken without saving it to
        // preferences.
        this.mPhone = mPhone;
    }

    public String getPhone() {
        return mPhone;
    }

    public String getCode() {
        return code;
    }

    /**
     * Must be called with the received code before doBackPsw, which reads it.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public LoginRespDto getResult() {
        return mResult;
    }

    public String getUid() {
        return mUid;
    }

    /**
     * Changes only the in-memory uid; preferences keep the old value until the next successful
     * login.
     */
    public void setUid(String mUid) {
        this.mUid = mUid;
    }

}
