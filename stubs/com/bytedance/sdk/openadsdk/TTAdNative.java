package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the ad SDK's loader. No ad server is asked: a request with an app id (from
 * TTAdSdk.init) and a code id gets a placeholder ad, one without gets onError. As from a
 * server, every answer comes later, on the main thread.
 */
public class TTAdNative {
    private static final int ERROR_NO_ID = 40001;

    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface SplashAdListener extends ErrorListener {
        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoCached();

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /** Answers onError and returns false when the app id or the slot's code id is missing. */
    private static boolean hasIds(AdSlot slot, ErrorListener listener) {
        if (TTAdSdk.config != null && !TextUtils.isEmpty(TTAdSdk.config.appId)
                && !TextUtils.isEmpty(slot.codeId)) {
            return true;
        }
        MAIN.post(() -> listener.onError(ERROR_NO_ID, "app id or code id missing"));
        return false;
    }

    /**
     * The timeout is ignored and onTimeout never comes here; the real SDK calls onTimeout when the
     * load outlasts it.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        if (hasIds(slot, listener)) {
            MAIN.post(() -> listener.onSplashAdLoad(new TTSplashAd(context)));
        }
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAd(slot, listener, Color.rgb(255, 152, 0));
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAd(slot, listener, Color.rgb(0, 150, 136));
    }

    private void loadExpressAd(AdSlot slot, NativeExpressAdListener listener, int color) {
        if (hasIds(slot, listener)) {
            MAIN.post(() -> listener.onNativeExpressAdLoad(Collections.singletonList(
                    new TTNativeExpressAd(context, slot.expressWidth, slot.expressHeight, color))));
        }
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        if (hasIds(slot, listener)) {
            // Both answers come in one post here, whereas the real SDK calls onRewardVideoCached
            // only once the video file is downloaded.
            MAIN.post(() -> {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot.rewardAmount, slot.rewardName));
                listener.onRewardVideoCached();
            });
        }
    }
}
