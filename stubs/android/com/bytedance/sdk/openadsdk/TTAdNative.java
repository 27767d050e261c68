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
import android.view.Gravity;
import android.widget.TextView;

public class TTAdNative {
    /** Error code of a load without a code id. */
    public static final int ERROR_NO_CODE_ID = 40006;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface BannerAdListener {
        void onError(int code, String message);

        void onBannerAdLoad(TTBannerAd ad);
    }

    public interface InteractionAdListener {
        void onError(int code, String message);

        void onInteractionAdLoad(TTInteractionAd ad);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public void loadBannerAd(final AdSlot slot, final BannerAdListener listener) {
        load(slot, new Runnable() {
            @Override
            public void run() {
                listener.onBannerAdLoad(new TTBannerAd(placeholder(context, "广告 " + slot.getCodeId(), Color.rgb(255, 241, 118), Color.BLACK)));
            }
        }, listener::onError);
    }

    public void loadInteractionAd(final AdSlot slot, final InteractionAdListener listener) {
        load(slot, new Runnable() {
            @Override
            public void run() {
                listener.onInteractionAdLoad(new TTInteractionAd(slot));
            }
        }, listener::onError);
    }

    public void loadSplashAd(final AdSlot slot, final SplashAdListener listener, int timeout) {
        load(slot, new Runnable() {
            @Override
            public void run() {
                listener.onSplashAdLoad(new TTSplashAd(context, slot));
            }
        }, listener::onError);
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        load(slot, new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
                listener.onRewardVideoCached();
            }
        }, listener::onError);
    }

    private interface ErrorListener {
        void onError(int code, String message);
    }

    /** Answers on the main thread: the ad, or an error for a slot without a code id. */
    private void load(final AdSlot slot, final Runnable loaded, final ErrorListener error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (slot.getCodeId() == null || slot.getCodeId().isEmpty()) {
                    error.onError(ERROR_NO_CODE_ID, "代码位id无效");
                } else {
                    loaded.run();
                }
            }
        });
    }

    /** The plain placeholder that stands where an ad's picture or video would be. */
    static TextView placeholder(Context context, String text, int background, int textColor) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(textColor);
        view.setTextSize(18);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(background);
        view.setMinimumHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        view.setLayoutParams(new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }
}
