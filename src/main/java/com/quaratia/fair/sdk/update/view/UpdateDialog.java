/*
 * Builds the app-update prompt dialog from layouts, styles and ids looked up by name through
 * ResourcesUtils. It fills in the version label and description, hides the close button for forced
 * updates and wires the caller's two listeners. Touches outside the dialog and all key presses are
 * ignored, so it closes only through the buttons. setDialogLp sizes the window to its content, and
 * the caller is left to show the returned dialog.
 */
package com.quaratia.fair.sdk.update.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.quaratia.fair.sdk.common.ResourcesUtils;
import com.quaratia.fair.sdk.update.service.UpdateDataDto;

public class UpdateDialog {

    /**
     * 显示是否需要升级取消selectbtn
     *
     * @param haveListener 确认监听
     * @param noListener   取消监听
     * @param description  升级提示
     * @param updateData  升级数据
     * @return 升级版本Dialog
     */
    public static Dialog getUpdateDialog(final Context context,
                                         final View.OnClickListener haveListener,
                                         final View.OnClickListener noListener,
                                         String description, UpdateDataDto updateData) {
        View view = LayoutInflater.from(context).inflate(ResourcesUtils.getLayoutId(context,"dt_dialog_update"), null);
        final Dialog dialog = new Dialog(context, ResourcesUtils.getStyle(context,"Dialog_Transparent_bg"));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        setDialogLp(dialog);

        // ScrollingMovementMethod lets a long description scroll inside the text view.
        final TextView tvDescription = view.findViewById(ResourcesUtils.getId(context,"update_description"));
        tvDescription.setMovementMethod(new ScrollingMovementMethod());
        TextView btnClose = view.findViewById(ResourcesUtils.getId(context,"update_close_btn"));
        TextView btnUpdate = view.findViewById(ResourcesUtils.getId(context,"update_btn"));
        TextView tvLatestVersion = view.findViewById(ResourcesUtils.getId(context,"latest_version"));
        // The version label appears only when updateData, its data and the version string are all
        // non-null; otherwise it is removed from the layout with GONE.
        if (updateData != null && updateData.getData() != null && updateData.getData().getVersionStr() != null) {
            tvLatestVersion.setText("版本:" + updateData.getData().getVersionStr());
        }else{
            tvLatestVersion.setVisibility(View.GONE);
        }

        // On a forced update the close button is hidden, so the user can only choose to update.
        if (updateData != null && updateData.getData() != null && updateData.getData().isForced()) {
            btnClose.setVisibility(View.GONE);
        }else{
            btnClose.setVisibility(View.VISIBLE);
        }
        // Turns each literal two-character sequence backslash-n into a real line break, so
        // "Fix\nNew" sent as escaped text shows on two lines.
        tvDescription.setText(description.replace("\\n", "\n"));
        tvDescription.setLineSpacing(0, 1.5f);

        btnClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The cancel listener runs before the dialog is dismissed.
                noListener.onClick(v);
                dialog.dismiss();
            }
        });

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The update button does not dismiss the dialog; the caller's listener decides
                // what happens next.
                haveListener.onClick(v);
            }
        });

        // 禁用返回键
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes every key event, including back, so the dialog cannot be
                // closed from the keyboard.
                return true;
            }
        });

        return dialog;
    }

    public static void setDialogLp(Dialog dialog) {
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // Removing the decor padding and using WRAP_CONTENT makes the window match the size of
            // the inflated layout.
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
    }
}
