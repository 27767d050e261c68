/*
 * Collects a name and an ID card number for real-name verification, checks them locally, and
 * passes valid input to AccountAction.doAuth. The back button tells AccountAction that
 * verification was cancelled and closes the dialog. A successful commit does not dismiss the
 * dialog here.
 */
package com.quaratia.fair.sdk.account.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.quaratia.fair.sdk.account.action.AccountAction;
import com.quaratia.fair.sdk.common.ResourcesUtils;
import com.quaratia.fair.sdk.common.StringUtils;
import com.quaratia.fair.sdk.common.ToastUtils;
import com.quaratia.pay.sdk.utils.PayUtil;
import com.quaratia.fair.sdk.view.BaseDialog;

/**
 * 实名认证
 */
public class AuthDialog extends BaseDialog implements View.OnClickListener {

    private ImageView mBackBtn;
    private EditText2 mNameEt, mIdNoEt;
    private Button mCommitBtn;

    public AuthDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(mContext, ResourcesUtils.getLayoutId(mContext,"dt_person_authentication_layout"), null);
        setContentView(view);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Only the width is set, to 95% of PayUtil's login width. The height stays as the layout
        // sizes it.
        params.width = (int) (PayUtil.getLoginWidth(mContext) * 0.95);
        getWindow().setAttributes(params);
        initView(view);
    }

    private void initView(View view) {
        mBackBtn = view.findViewById(ResourcesUtils.getId(mContext,"dt_auth_back_bt"));
        mNameEt = view.findViewById(ResourcesUtils.getId(mContext,"dt_auth_name_et"));
        mIdNoEt = view.findViewById(ResourcesUtils.getId(mContext,"dt_card_num_et"));
        mCommitBtn = view.findViewById(ResourcesUtils.getId(mContext,"dtauth_mommit_btn"));
        mNameEt.setNameType();
        mIdNoEt.setIDCardNoType();
        mBackBtn.setOnClickListener(this);
        mCommitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mBackBtn) {
            // AccountAction hears of the cancellation before the dialog goes away.
            AccountAction.getInstance().doCancelForAuth();
            dismiss();
        } else if (v == mCommitBtn) {
            // Trimming makes input that is only spaces count as empty.
            String name = mNameEt.getText().toString().trim();
            String idCode = mIdNoEt.getText().toString().trim();
            // The checks run in order: empty name, empty ID, then ID format. The first failure
            // shows its toast and returns, so only one message appears per click.
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showLongToast(mContext, "请填写您的姓名");
                return;
            }
            if (TextUtils.isEmpty(idCode)) {
                ToastUtils.showLongToast(mContext, "请填写您的身份证号码");
                return;
            }
            if (!StringUtils.checkIdCardNo(idCode)) {
                ToastUtils.showLongToast(mContext, "请填写正确的身份证号码");
                return;
            }
            // Reached only when both fields are non-empty and the ID passes
            // StringUtils.checkIdCardNo.
            AccountAction.getInstance().doAuth(name, idCode);
        }
    }

}
