package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the ad SDK's reward video. No video plays: showing it puts up a purple placeholder
 * with the word Skip in a dialog. A click on it skips the video; left alone, the video is watched
 * after a few seconds and grants the slot's reward. Either way the ad then closes.
 */
public class TTRewardVideoAd {
    private static final long VIDEO_MILLIS = 3000;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    private final int rewardAmount;
    private final String rewardName;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(int rewardAmount, String rewardName) {
        this.rewardAmount = rewardAmount;
        this.rewardName = rewardName;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The scene arguments are ignored, and onAdVideoBarClick and onVideoError never come; the real
     * SDK plays the video in its own full-screen activity, not a dialog.
     */
    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        TextView view = new TextView(activity);
        view.setText("Skip");
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(74, 20, 140));
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        Runnable watched = () -> {
            dialog.dismiss();
            listener.onVideoComplete();
            listener.onRewardVerify(true, rewardAmount, rewardName);
            listener.onAdClose();
        };
        view.setOnClickListener(v -> {
            TTAdNative.MAIN.removeCallbacks(watched);
            dialog.dismiss();
            listener.onSkippedVideo();
            listener.onAdClose();
        });
        dialog.show();
        TTAdNative.MAIN.post(() -> listener.onAdShow());
        TTAdNative.MAIN.postDelayed(watched, VIDEO_MILLIS);
    }
}
