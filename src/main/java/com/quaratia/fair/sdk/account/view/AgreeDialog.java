/*
 * Shows the user agreement page in a WebView inside a cancelable dialog sized from PayUtil's
 * measurements. A close button dismisses it. The layout and every view are looked up by resource
 * name through ResourcesUtils in onCreate, so those names must exist or the lookups fail.
 */
package com.quaratia.fair.sdk.account.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.quaratia.fair.sdk.common.ResourcesUtils;
import com.quaratia.pay.sdk.utils.PayUtil;
import com.quaratia.fair.sdk.constants.Constants;
import com.quaratia.fair.sdk.view.BaseDialog;

/**
 * 用户协议界面
 */
public class AgreeDialog extends BaseDialog  {
    private ImageView mCloseBtn;

    public AgreeDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        View view = View.inflate(mContext, ResourcesUtils.getLayoutId(mContext, "dt_agree_layout"), null);
        setContentView(view);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The width is 95% of PayUtil's login width and the height 90% of its window height, both
        // cast down to whole pixels.
        params.width = (int) (PayUtil.getLoginWidth(mContext) * 0.95);
        params.height = (int) (PayUtil.getWindoHeight(mContext) * 0.9);
        // Editing the attributes object alone does not resize the window. Writing it back with
        // setAttributes applies the new size.
        getWindow().setAttributes(params);
        mCloseBtn = view.findViewById(ResourcesUtils.getId(mContext, "dt_agree_web_close_btn"));
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        WebView mWv = view.findViewById(ResourcesUtils.getId(mContext, "dt_agree_web"));
        mWv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // an external browser.
        mWv.setWebViewClient(new WebViewClient());
        mWv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        // The page loads in onCreate, so it is fetched again each time a new dialog is created.
        mWv.loadUrl(Constants.ACCOUNT_AGREE_WEB_URL);
    }
}
