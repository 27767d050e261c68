/*
 * Exit confirmation dialog. onCreate inflates the layout by resource name and wires both buttons
 * to onClick, which tells them apart by comparing the clicked view with the stored OK view. OK
 * hands the context and the callback to ExitAction.doExit, and any other click reports onCancel
 * and dismisses the dialog.
 */
package com.quaratia.fair.sdk.exit.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.quaratia.fair.sdk.api.manager.callback.ExitCallback;
import com.quaratia.fair.sdk.common.ResourcesUtils;
import com.quaratia.fair.sdk.exit.action.ExitAction;
import com.quaratia.fair.sdk.view.BaseDialog;

/**
 * 退出确认框：确定退出游戏，取消则关闭
 */
public class ExitDialog extends BaseDialog implements View.OnClickListener {
    private final ExitCallback callback;
    private View okBtn;

    public ExitDialog(Activity context, ExitCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(mContext, ResourcesUtils.getLayoutId(mContext, "dt_exit_layout"), null);
        setContentView(view);
        okBtn = view.findViewById(ResourcesUtils.getId(mContext, "dt_exit_ok_btn"));
        okBtn.setOnClickListener(this);
        view.findViewById(ResourcesUtils.getId(mContext, "dt_exit_cancel_btn")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // This is an identity check against okBtn, so any other view using this listener, here
        // only the cancel button, counts as cancel.
        if (v == okBtn) {
            ExitAction.getInstance().doExit(mContext, callback);
        } else {
            callback.onCancel();
            dismiss();
        }
    }
}
