/*
 * Shows a quick-switch screen for accounts remembered on the device. The current account name
 * comes from the shared preference key nowPhone, and its details come from AccountHistoryBean rows
 * read through DatabaseManager. show fills in the title and last-login time via refrshView, and it
 * reveals the dropdown arrow when more than one account is stored. The dropdown is a PopWindow
 * given the title and time views; when it is dismissed, the dialog re-reads nowPhone and refreshes
 * them. The login button acts on whichever account the title shows.
 */
package com.quaratia.fair.sdk.account.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quaratia.fair.sdk.account.action.AccountAction;
import com.quaratia.fair.sdk.account.common.AccountHistoryBean;
import com.quaratia.fair.sdk.account.service.DatabaseManager;
import com.quaratia.fair.sdk.account.utils.UTCTimeUtils;
import com.quaratia.fair.sdk.common.ResourcesUtils;
import com.quaratia.fair.sdk.common.Sharedpreference;
import com.quaratia.fair.sdk.common.ToastUtils;
import com.quaratia.pay.sdk.utils.PayUtil;
import com.quaratia.fair.sdk.view.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换账号页面
 */
public class SwitchAccountDialog extends BaseDialog implements View.OnClickListener {
    private FrameLayout frameLayout;
    private TextView tvTitle,tvTime,btOtherLogin;
    private ImageView ivPopShow,ivClose;
    private Button btLogin;
    private PopWindow typePop;
    /**
     * Hides the mContext inherited from BaseDialog; every method in this class reads this copy,
     * which is assigned from the constructor argument.
     */
    private Context mContext;
    private List<AccountHistoryBean> accountHistoryBeans = new ArrayList<>();
    private View vLine;
    private String nowAccount;

    public SwitchAccountDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DatabaseManager.init runs before the layout and before any DatabaseManager.getInstance
        // call in show, refrshView or onClick.
        DatabaseManager.init(mContext);
        View view = View.inflate(mContext, ResourcesUtils.getLayoutId(mContext,"dt_switch_account_layout"),null);
        setContentView(view);
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // The cast requires the dialog to be built with an Activity context; any other Context
        // throws ClassCastException when the dialog is first created.
        params.width = (int)( PayUtil.getLoginWidth((Activity) mContext)*0.95);
        this.getWindow().setAttributes(params);
        initView(view);
    }

    private void initView(View view){
        frameLayout = view.findViewById(ResourcesUtils.getId(mContext,"fl"));
        tvTitle = view.findViewById(ResourcesUtils.getId(mContext,"tv_title"));
        tvTime = view.findViewById(ResourcesUtils.getId(mContext,"tv_time"));
        ivPopShow = view.findViewById(ResourcesUtils.getId(mContext,"iv_pop_show"));
        ivClose = view.findViewById(ResourcesUtils.getId(mContext,"colse"));
        btLogin = view.findViewById(ResourcesUtils.getId(mContext,"dt_login_btn"));
        btOtherLogin = view.findViewById(ResourcesUtils.getId(mContext,"dt_register_tv"));
        vLine = view.findViewById(ResourcesUtils.getId(mContext,"v_pop_show"));

        ivPopShow.setOnClickListener(this);
        btLogin.setOnClickListener(this);
        btOtherLogin.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        // super.show runs first so that, on the first show, onCreate has already bound the views
        // that refrshView writes to.
        super.show();
        nowAccount = Sharedpreference.getInstance().getString(mContext,"nowPhone","");
        if (nowAccount != null){//登录过的
            refrshView();
        }else {//没有记录账号
            dismiss();
        }
        List<AccountHistoryBean> storedAccounts = DatabaseManager.getInstance().getQueryAll(AccountHistoryBean.class);
        // The arrow appears only with two or more stored accounts; with one, that account is
        // already shown and there is nothing to switch to.
        if (storedAccounts != null && storedAccounts.size() > 1){
            ivPopShow.setVisibility(View.VISIBLE);
        }else {//没有更多账户
            ivPopShow.setVisibility(View.GONE);
        }

    }

    private void refrshView(){

        // Looks up stored rows whose account column equals nowAccount; only the first match is
        // displayed.
        List<AccountHistoryBean> rows = DatabaseManager.getInstance().getQueryByWhereAccount(AccountHistoryBean.class,"account",nowAccount);
        if (rows != null && rows.size() > 0){
            tvTitle.setText(rows.get(0).getAccount());
            tvTime.setText("上次登录："+ UTCTimeUtils.formatSomeAgo(rows.get(0).getLoginTime()));
        }else {
            // When the remembered account has no row, the first stored account replaces it in
            // nowPhone and is displayed; with no stored rows at all, the title and time keep
            // whatever the layout set.
            List<AccountHistoryBean> storedAccounts = DatabaseManager.getInstance().getQueryAll(AccountHistoryBean.class);
            if (storedAccounts != null && storedAccounts.size() > 0){
                Sharedpreference.getInstance().putString(mContext,"nowPhone",storedAccounts.get(0).getAccount());
                tvTitle.setText(storedAccounts.get(0).getAccount());
                tvTime.setText("上次登录："+ UTCTimeUtils.formatSomeAgo(storedAccounts.get(0).getLoginTime()));
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == ivPopShow){
            //显示筛选
            List<AccountHistoryBean> storedAccounts = DatabaseManager.getInstance().getQueryAll(AccountHistoryBean.class);
            // The list is read again on every tap, so accounts added or removed since show are
            // reflected.
            if (storedAccounts != null && storedAccounts.size() > 1){
                accountHistoryBeans = DatabaseManager.getInstance().getQueryAll(AccountHistoryBean.class);

                // A new PopWindow is built on every tap, anchored below vLine, with the current
                // list and the two views it receives.
                typePop = new PopWindow(mContext,vLine, ResourcesUtils.getLayoutId(mContext,"dt_pop_filter"),tvTitle,tvTime,accountHistoryBeans);
                typePop.clickOutSideClose(true);
                typePop.showAsDropDown(vLine);
                typePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        //在这里刷新数据
                        nowAccount = Sharedpreference.getInstance().getString(mContext,"nowPhone","");
                        // The views are refreshed only when nowPhone now differs from the shown
                        // title, and only if a row exists for it.
                        if (!TextUtils.equals(nowAccount,tvTitle.getText().toString())){//更新数据
                            List<AccountHistoryBean> rows = DatabaseManager.getInstance().getQueryByWhereAccount(AccountHistoryBean.class,"account",nowAccount);
                            if (rows != null && rows.size() > 0){
                                tvTitle.setText(rows.get(0).getAccount());
                                tvTime.setText("上次登录："+ UTCTimeUtils.formatSomeAgo(rows.get(0).getLoginTime()));
                            }
                        }
                    }
                });
            }else {
                ToastUtils.showLongToast(mContext,"没有更多可以快捷登录的账户");
            }

        }else if (view == btLogin){
            // The account is looked up by the displayed title rather than by nowAccount, so login
            // follows what the user sees: a title that matches a stored row sends that row's
            // account and password to switchAccount, and a title with no matching row falls back
            // to otherAccountLogin.
            List<AccountHistoryBean> rows = DatabaseManager.getInstance().getQueryByWhereAccount(AccountHistoryBean.class,"account",tvTitle.getText().toString());
            if (rows != null && rows.size() > 0){//切换账号
                AccountAction.getInstance().switchAccount(rows.get(0).getAccount(),rows.get(0).getPassword());
            }else {//跳登录界面
                AccountAction.getInstance().otherAccountLogin();
            }
            // The dialog closes in both cases after the hand-off to AccountAction.
            dismiss();
        }else if (view == btOtherLogin){//跳登录页面
            AccountAction.getInstance().otherAccountLogin();
            dismiss();
        }else if (view == ivClose){
            dismiss();
        }

    }

}
