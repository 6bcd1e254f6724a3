package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad SDK's express ad (banner or interstitial): rendering makes a placeholder
 * of the slot's express size in the ad kind's colour.
 */
public class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    private final Context context;
    private final int width;
    private final int height;
    private final int color;
    private ExpressAdInteractionListener listener;
    private View view;
    private Dialog dialog;

    TTNativeExpressAd(Context context, int width, int height, int color) {
        this.context = context;
        this.width = width;
        this.height = height;
        this.color = color;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        float density = context.getResources().getDisplayMetrics().density;
        int widthPx = (int) (width * density);
        int heightPx = (int) (height * density);
        view = new View(context) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                setMeasuredDimension(widthPx, heightPx);
            }
        };
        view.setBackgroundColor(color);
        // Never fails and never sends onAdShow, whereas the real SDK may call onRenderFail and
        // calls onAdShow on display.
        TTAdNative.MAIN.post(() -> listener.onRenderSuccess(view, width, height));
    }

    public void showInteractionExpressAd(Activity activity) {
        dialog = new Dialog(activity);
        dialog.setContentView(view);
        // Unlike the SDK's interstitial, there is no close button and so no onAdDismiss.
        dialog.show();
    }

    public void destroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
