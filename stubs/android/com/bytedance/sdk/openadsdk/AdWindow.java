/*
 * Stand-in for the Bytedance (Pangle) ad SDK, an ad service that is not served by any registry and
 * not rebuilt here. Loads answer on the main thread with a plain placeholder ad view, and a shown
 * ad runs the events a real one would: shown, clicked when clicked, closed when closed; a rewarded
 * video completes and verifies its reward.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The window a full-screen ad is shown in: its placeholder, and a close button. */
class AdWindow extends Dialog {
    final TextView content;
    final Button close;

    AdWindow(Activity activity, String text, int background) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        content = TTAdNative.placeholder(activity, text, background, Color.WHITE);
        content.setMinHeight((int) (240 * activity.getResources().getDisplayMetrics().density));
        close = new Button(activity);
        close.setText("关闭");
        layout.addView(content);
        layout.addView(close);
        setContentView(layout);
        setCancelable(false);
    }

    void onClose(View.OnClickListener listener) {
        close.setOnClickListener(listener);
    }
}
