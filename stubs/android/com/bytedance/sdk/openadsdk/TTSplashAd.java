/*
 * Stand-in for the Bytedance (Pangle) ad SDK, an ad service that is not served by any registry and
 * not rebuilt here. Loads answer on the main thread with a plain placeholder ad view, and a shown
 * ad runs the events a real one would: shown, clicked when clicked, closed when closed; a rewarded
 * video completes and verifies its reward.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

public class TTSplashAd {
    /** How long the splash ad counts down. */
    public static final long SHOW_MILLIS = 3000;
    /** The interaction type passed to the listener: a page opens on a click. */
    private static final int TYPE = TTAdConstant.INTERACTION_TYPE_BROWSER;

    private final TextView view;
    private final Handler main = new Handler(Looper.getMainLooper());

    TTSplashAd(Context context, AdSlot slot) {
        view = TTAdNative.placeholder(context, "开屏广告 " + slot.getCodeId() + "\n点此跳过", Color.rgb(0, 121, 107), Color.WHITE);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public View getSplashView() {
        return view;
    }

    /** The ad shows now and ends after its countdown, or when its view is tapped to skip. */
    public void setSplashInteractionListener(final AdInteractionListener listener) {
        final Runnable timeOver = new Runnable() {
            @Override
            public void run() {
                listener.onAdTimeOver();
            }
        };
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                main.removeCallbacks(timeOver);
                listener.onAdClicked(v, TYPE);
                listener.onAdSkip();
            }
        });
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(view, TYPE);
            }
        });
        main.postDelayed(timeOver, SHOW_MILLIS);
    }
}
