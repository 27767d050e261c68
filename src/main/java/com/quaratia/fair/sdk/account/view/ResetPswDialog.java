/*
 * Presents a two-field password reset form. The reset button validates the entries and passes the
 * first password to AccountAction.doBackPsw. The back button closes the dialog, in the default
 * mode first asking AccountAction.doShow to open the find-password screen.
 */
package com.quaratia.fair.sdk.account.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.quaratia.fair.sdk.account.action.AccountAction;
import com.quaratia.fair.sdk.account.common.AccountConst;
import com.quaratia.fair.sdk.common.ResourcesUtils;
import com.quaratia.fair.sdk.common.StringUtils;
import com.quaratia.fair.sdk.common.ToastUtils;
import com.quaratia.pay.sdk.utils.PayUtil;
import com.quaratia.fair.sdk.view.BaseDialog;

public class ResetPswDialog extends BaseDialog {
    private EditText2 mPsw1Et,mPsw2Et;
    private Button mResetBtn;
    private ImageView mBackBtn;
    /**
     * When true the back button only closes this dialog; when false it first asks AccountAction to
     * show the find-password screen.
     */
    private boolean isOnlyShowView = false;//判断是否回到登录界面
    public ResetPswDialog(Context context) {
        super(context);
    }


    public ResetPswDialog(Context context, boolean isOnlyShowView) {
        super(context);
        this.isOnlyShowView = isOnlyShowView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(mContext, ResourcesUtils.getLayoutId(mContext,"dt_resetpsw_layout"),null);
        setContentView(view);
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // Same sizing as the sign-up dialog: 95% of PayUtil.getLoginWidth, truncated to an int.
        params.width = (int)( PayUtil.getLoginWidth(mContext) * 0.95);
        this.getWindow().setAttributes(params);
        initView(view);
    }

    private void initView(View view){
        mBackBtn = view.findViewById(ResourcesUtils.getId(mContext,"dt_resetpsw_back_btn"));
        mPsw1Et = view.findViewById(ResourcesUtils.getId(mContext,"dt_resetpsw_psw_et"));
        mPsw2Et = view.findViewById(ResourcesUtils.getId(mContext,"dt_resetpsw_rp_psw_et"));
        mResetBtn = view.findViewById(ResourcesUtils.getId(mContext,"dt_resetpsw_btn"));
        mResetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String psw1 = mPsw1Et.getText().toString().trim();
                String psw2 = mPsw2Et.getText().toString().trim();
                // StringUtils.checkPsw receives both entries and gates everything below; when it
                // returns false this handler does nothing more.
                if (StringUtils.checkPsw(mContext,psw1,psw2)){
                    //限制密码规则
                    if (psw1.length() < 6) {
                        // Only psw1 goes through the length and character rules, which reuse
                        // RegisterDialog.isContainAll so reset passwords meet the sign-up rules;
                        // fewer than 6 characters is rejected.
                        ToastUtils.showLongToast(mContext,"密码必须大于5位");
                        return;
                    }
                    if (!RegisterDialog.isContainAll(psw1)){
                        ToastUtils.showLongToast(mContext,"密码必须同时包含大小写字母及数字");
                        return;
                    }
                    // Only psw1 is sent; psw2 is used solely in the checkPsw call.
                    AccountAction.getInstance().doBackPsw(psw1);
                }
            }
        });

        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isOnlyShowView){
                    dismiss();
                }else {
                    AccountAction.getInstance().doShow(AccountConst.USER_BACKPSW);
                    dismiss();
                }
            }
        });
    }
}
