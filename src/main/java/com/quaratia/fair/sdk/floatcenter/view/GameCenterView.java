/*
 * Builds the floating game-center dialog. It shows the player's name and bound phone, and a grid
 * of entries taken either from bundled local data or from a server fetch. The choice comes from
 * the "floatcenterLocalData" app key. The entry list is a static field shared by every dialog this
 * class creates and by the async fetch callback, so a remote list fetched once is reused by later
 * dialogs. Grid taps open WebViewActivity with the entry URL in remote mode, or go to
 * LocalDataUtils by entry name in local mode.
 */
package com.quaratia.fair.sdk.floatcenter.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quaratia.fair.sdk.account.AccountManagerImpl;
import com.quaratia.fair.sdk.account.action.AccountAction;
import com.quaratia.fair.sdk.account.common.AccountConst;
import com.quaratia.fair.sdk.common.CommonUtils;
import com.quaratia.fair.sdk.common.ResourcesUtils;
import com.quaratia.fair.sdk.common.Sharedpreference;
import com.quaratia.fair.sdk.constants.Constants;
import com.quaratia.fair.sdk.constants.Keys;
import com.quaratia.fair.sdk.floatcenter.common.LocalDataUtils;
import com.quaratia.fair.sdk.floatcenter.service.FloatHttpSevice;
import com.quaratia.fair.sdk.floatcenter.service.FloatReqDto;
import com.quaratia.fair.sdk.floatcenter.service.ServiceDataDto;
import com.quaratia.httputils.callback.StringCallback;
import com.quaratia.httputils.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameCenterView {
    /**
     * Shared across calls: overwritten with local data on each local-mode dialog, and set by the
     * fetch callback only on a successful response.
     */
    private static List<FloatReqDto> floatReqDtos;
    private static TabAdapter adapter;

    /**
     * Returns null instead of the dialog when the entry list is null or empty, so callers must
     * check before showing it.
     */
    public static Dialog createDialog(final Activity context) {
        View view = LayoutInflater.from(context).inflate(ResourcesUtils.getLayoutId(context, "dt_gamecenter_layout"), null);
        final Dialog dialog = new Dialog(context, ResourcesUtils.getStyle(context, "Dialog_Transparent"));
        GridView gridView = view.findViewById(ResourcesUtils.getId(context, "gridview"));
        ImageView cancel = view.findViewById(ResourcesUtils.getId(context, "iv_cancel"));

        TextView name = view.findViewById(ResourcesUtils.getId(context, "tv_name"));
        TextView phone = view.findViewById(ResourcesUtils.getId(context, "tv_phone_num"));

        LinearLayout setPhone = view.findViewById(ResourcesUtils.getId(context, "ll_set_phone"));
        LinearLayout setPassword = view.findViewById(ResourcesUtils.getId(context, "ll_set_password"));

        TextView changeTv = view.findViewById(ResourcesUtils.getId(context, "tv_change_account"));
        // A stored nickname wins; otherwise the label uses the uid's last six characters.
        if (!TextUtils.isEmpty(Sharedpreference.getInstance().getString(context, "nickname", ""))) {
            name.setText(Sharedpreference.getInstance().getString(context, "nickname", ""));
        } else {
            String uid = Sharedpreference.getInstance().getString(context, "uid", "");
            // Math.max keeps short uids whole: a uid of "1234567890" gives "567890", a uid of "42"
            // gives "42", and an empty uid gives an empty suffix.
            name.setText("用户" + uid.substring(Math.max(0, uid.length() - 6), uid.length()));
        }
        final String boundPhone = Sharedpreference.getInstance().getString(context, "phone", "");
        if (TextUtils.isEmpty(boundPhone)) {
            phone.setText("绑定手机");
            // Only an unbound account can start phone binding; with a phone stored, the row just
            // displays the number.
            setPhone.setClickable(true);
        } else {
            phone.setText(boundPhone);
            setPhone.setClickable(false);
        }

        // Local data is used unless the meta key is set to something other than "true"
        boolean isShowLocalData = true;
        try {
            if (!TextUtils.isEmpty(CommonUtils.getOtherKey(context, "floatcenterLocalData"))) {
                isShowLocalData = TextUtils.equals(CommonUtils.getOtherKey(context, "floatcenterLocalData"), "true");
            } else {
                isShowLocalData = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A lookup failure keeps the default of true, so the dialog falls back to local data.
            e.printStackTrace();
        }
        if (isShowLocalData) {
            floatReqDtos = LocalDataUtils.getLocalData();
        } else if (floatReqDtos == null) {
            initData(context);
        }
        // The adapter receives the list reference current at this moment; a fetch that completes
        // later assigns a new list to the static field.
        adapter = new TabAdapter(context, floatReqDtos);
        gridView.setAdapter(adapter);
        final boolean finalIsShowLocalData = isShowLocalData;
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The mode is captured as a final copy so the listener sees the value decided when
                // the dialog was built.
                if (!finalIsShowLocalData) {
                    onClickBtn(context, floatReqDtos.get(position).url);
                } else {
                    LocalDataUtils.onClickBtn(context, floatReqDtos.get(position).name);
                }
            }
        });
        setPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal and the binding flow both happen only when no phone was bound at build
                // time.
                if (dialog != null && dialog.isShowing()) {
                    if (TextUtils.isEmpty(boundPhone)) {
                        dialog.dismiss();
                    }
                }
                if (TextUtils.isEmpty(boundPhone)) {
                    AccountManagerImpl.getInstance().setPhone();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        changeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The dialog is closed before switching accounts so it doesn't stay on screen over
                // the account flow.
                AccountManagerImpl.getInstance().switchAccout();
            }
        });
        setPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountAction.getInstance().doShow(AccountConst.USER_BACKPSW_ONLY);
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        // Window sizing runs after setContentView, on the dialog's own window.
        setDialogLp(dialog);
        if (floatReqDtos != null && floatReqDtos.size() > 0) {
            return dialog;
        }
        return null;
    }

    /**
     * Starts WebViewActivity with the entry URL under the "url" extra; no "name" extra is set, so
     * that activity's title starts empty until the page reports one.
     */
    public static void onClickBtn(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    private static void initData(Activity context) {
        getFloatData(context);
    }

    /**
     * Posts the media channel code and app version code, then parses the body as ServiceDataDto.
     * Its data field is itself a JSON string, parsed into the entry list. Only onSuccess is
     * overridden, and parse errors are caught, so any failure leaves the current list unchanged.
     */
    public static void getFloatData(Activity context) {
        Map<String, Object> params = new HashMap<>();
        params.put("mediaChannelCode", Constants.MEDIA_CHANNEL_CODE);
        params.put("versionCode", CommonUtils.getAppVersionCode(context));
        FloatHttpSevice.getFloatData(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    ServiceDataDto serviceDataDto = JSON.parseObject(response.body(), ServiceDataDto.class);
                    // Both a success status code and a non-empty data string are required before
                    // the shared list is replaced.
                    if (serviceDataDto.getStatusCode() == Keys.KEY_SUCCESS && !TextUtils.isEmpty(serviceDataDto.getData())) {
                        floatReqDtos = JSON.parseArray(serviceDataDto.getData(), FloatReqDto.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The window is made full width with content height, then narrowed by horizontal decor
     * padding. In landscape the padding is one eighth of the screen width value on each side; in
     * portrait it is one tenth. The screen width value is the dp width, used here as the pixel
     * padding.
     */
    private static void setDialogLp(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            try {
                int orientation = dialog.getContext().getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // A 640 dp landscape width gives 80 on each side plus 30 top and bottom; in
                    // portrait a 360 dp width gives 36 per side and no vertical padding.
                    window.getDecorView().setPadding(GameCenterView.getAndroiodScreenProperty(dialog.getContext(), 0) / 8, 30, GameCenterView.getAndroiodScreenProperty(dialog.getContext(), 0) / 8, 30);
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    window.getDecorView().setPadding(GameCenterView.getAndroiodScreenProperty(dialog.getContext(), 0) / 10, 0, GameCenterView.getAndroiodScreenProperty(dialog.getContext(), 0) / 10, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }
    /**
     * Returns the default display width divided by density, i.e. the width in dp; a 1080 px screen
     * at density 3.0 gives 360. The type argument matters only on an exception, returning 1920 for
     * 0 and 1080 for anything else.
     */
    public static int getAndroiodScreenProperty(Context context, int type) {
        int width = 0;
        float density = 0f;
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            width = dm.widthPixels;
            density = dm.density;
            return (int) (width / density);
        } catch (Exception e) {
            if (type == 0) {
                return 1920;
            } else {
                return 1080;
            }
        }
    }
}
