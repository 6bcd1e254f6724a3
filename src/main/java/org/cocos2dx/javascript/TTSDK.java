/*
 * Connects a Cocos2d-x JavaScript game to an ad SDK for splash, banner, interstitial and rewarded
 * video ads. init stores the activity, starts the SDK, creates the shared loader and preloads a
 * reward video and a splash ad. Everything is kept in static fields that the load methods and SDK
 * callbacks share. View work is posted to the UI thread, and results reach the script side as
 * JavaScript strings evaluated on the GL thread. The ID setters must run before init or before the
 * matching load, because the IDs are only read when the SDK is configured or an ad slot is built.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.util.List;

import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class TTSDK extends SDKClass {
    /**
     * True while a banner request or render is in flight, so only one runs at a time. It is
     * cleared on load error, on an empty result, on render failure and on render success.
     */
    private static boolean bIsLoadingBanner = false;
    /**
     * Records whether the game wants the banner visible, so a banner that finishes rendering later
     * is attached at once.
     */
    private static boolean bShowBanner = false;
    private static TTNativeExpressAd mTTBannerAd = null;
    private static TTNativeExpressAd mTTInteractionAd = null;
    private static TTRewardVideoAd mttRewardVideoAd = null;
    private static TTAdNative mTTAdNative = null;
    /**
     * Set in init. Every public method dereferences it, so init must run first.
     */
    private static AppActivity appthis = null;
    /**
     * Non-null only between a successful splash load and closeSplash.
     */
    private static View splashView = null;
    private static View bannerView = null;
    private static String ttAPPID = "YOUR_APP_ID";
    private static String ttSplashID = "YOUR_SPLASH_CODE_ID";
    private static String ttBannerID = "YOUR_BANNER_CODE_ID";
    private static String ttInteractionID = "YOUR_INTERACTION_CODE_ID";
    private static String ttRewardID = "YOUR_REWARD_CODE_ID";
    private static int iBannerYoffset = 0;  //广告条Y偏移
    /**
     * JavaScript expressions evaluated on the GL thread to report a rewarded video's outcome.
     */
    private static String sucCall = "nativeData.onWatchVideoSuc()";
    private static String failCall = "nativeData.onWatchVideoFail()";
    /**
     * Timeout in milliseconds passed to the splash load request.
     */
    private static final int AD_TIME_OUT = 5000;
    private static final int MSG_GO_MAIN = 1;
    private static final String TAG = "TTSDK";

    /**
     * Only a successful render acts: it shows the interstitial at once, so loading and showing are
     * one step.
     */
    private static void bindInteractionAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
            }

            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Reads the field rather than the parameter. They are the same object, because
                // loadInteractionAd assigns the field just before binding.
                mTTInteractionAd.showInteractionExpressAd(appthis);
            }
        });

    }

    /**
     * 绑定广告行为
     */
    private static void bindBannerAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onAdShow(View view, int type) {

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // Clearing the flag lets a later showBanner start a fresh request.
                bIsLoadingBanner = false;
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //在渲染成功回调时展示广告
                bannerView = view;
                // If showBanner ran while this banner was loading, call it again so it now
                // attaches the stored view.
                if (bShowBanner)
                    showBanner();
                bIsLoadingBanner = false;
            }
        });
    }

    private static void failCallBack() {

        // The script engine lives on the GL thread, so every evalString is posted there.
        appthis.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(failCall);
            }
        });
    }

    /**
     * Acts only while a splash view is stored, so a second call, from skip and then time-over for
     * example, neither removes nor notifies twice.
     */
    private static void closeSplash() {
        if (splashView != null) {
            appthis.getFrame().removeView(splashView);
            splashView = null;
            onSplashFinish();
        }
    }

    public static boolean hasSplashAd() {
        return splashView != null;
    }

    /**
     * 隐藏Banner广告
     */
    public static void hideBanner() {
        // After the view is removed, a new banner is requested at once so the next showBanner has
        // one ready. Because bShowBanner is already false, that banner is stored but not attached
        // when it renders.
        appthis.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bShowBanner = false;
                if (bannerView != null) {
                    appthis.getFrame().removeView(bannerView);
                    bannerView = null;
                    loadBannerAd();
                }
            }
        });
    }

    /**
     * 关闭插屏广告
     */
    public static void hideInteractionAd() {
        Log.d(TAG, "关闭插屏广告");
        appthis.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Guards against a second hide, or a hide with nothing loaded.
                if (mTTInteractionAd != null) {
                    mTTInteractionAd.destroy();
                    mTTInteractionAd = null;
                }
            }
        });

    }

    /**
     * 加载开屏广告
     */
    public static void initSplashAd() {
        // Only loads. The view is kept in splashView until loadSplashAd attaches it to the frame.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ttSplashID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1600)
                .build();

        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, message);
                // With no view stored yet, closeSplash does nothing. The game is then told the
                // splash is finished when it calls loadSplashAd and finds no view.
                closeSplash();
            }

            @Override
            public void onTimeout() {
                closeSplash();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d(TAG, "开屏广告请求成功");
                // A null ad leaves splashView unset, so loadSplashAd reports the splash finished
                // immediately.
                if (ad == null) {
                    return;
                }
                View view = ad.getSplashView();
                if (view != null) {
                    splashView = view;
                } else {
                    closeSplash();
                }
                //设置开屏广告互动监听
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {

                        Log.d(TAG, "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {

                        Log.d(TAG, "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {

                        Log.d(TAG, "onAdSkip");
                        // Skipping removes the view and notifies the script side through
                        // closeSplash.
                        closeSplash();
                    }

                    @Override
                    public void onAdTimeOver() {

                        Log.d(TAG, "onAdTimeOver");
                        // The countdown ending closes the splash the same way a skip does.
                        closeSplash();
                    }
                });

            }
        }, AD_TIME_OUT);
    }

    /**
     * 加载大banner
     */
    private static void loadBannerAd() {
        // The flag is set on the calling thread before the runnable is posted, so quick repeated
        // calls cannot queue duplicate requests.
        if (bIsLoadingBanner)
            return;
        bIsLoadingBanner = true;
        appthis.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(ttBannerID)
                        .setExpressViewAcceptedSize(600, 100)
                        .setImageAcceptedSize(600, 100)
                        .build();

                mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        bIsLoadingBanner = false;
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        if (ads == null || ads.size() == 0) {
                            bIsLoadingBanner = false;
                            return;
                        }
                        // Only one banner object is kept, and the previous one is destroyed before
                        // it is replaced.
                        if (mTTBannerAd != null)
                            mTTBannerAd.destroy();
                        mTTBannerAd = ads.get(0);
                        bindBannerAdListener(mTTBannerAd);
                        //渲染成功后在回调中展示
                        mTTBannerAd.render();

                    }
                });
            }
        });

    }

    /**
     * 加载插屏广告
     */
    public static void loadInteractionAd() {

        // Has no in-flight guard. Overlapping calls each load, and each result destroys the one
        // stored before it.
        appthis.runOnUiThread(new Runnable() {
            public void run() {
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(ttInteractionID)
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setExpressViewAcceptedSize(350, 350)
                        .setImageAcceptedSize(640, 320)
                        .build();//配置宽高

                mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

                    @Override
                    public void onError(int code, String message) {
                        Log.d(TAG, "插屏广告onError code: " + code + "  message: " + message);
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        if (ads == null || ads.size() == 0) {
                            return;
                        }
                        // Keeps at most one interstitial alive.
                        if (mTTInteractionAd != null)
                            mTTInteractionAd.destroy();
                        mTTInteractionAd = ads.get(0);
                        bindInteractionAdListener(mTTInteractionAd);
                        mTTInteractionAd.render();
                    }
                });
            }
        });
    }

    /**
     * 加载奖励视频广告
     */
    public static void loadRewardAd() {
        // Builds the slot on the calling thread. Called from init, after every close and from
        // showRewardAd when no video is ready.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ttRewardID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("user123")//用户id
                .setOrientation(1) //设置期望视频播放的方向
                .build();
        //请求广告，对请求回调的广告作处理
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load is reported to the game as a failed watch, even when nothing was
                // being shown yet.
                failCallBack();
            }

            //视频资源缓存到本地的回调
            @Override
            public void onRewardVideoCached() {
            }

            //视频广告的素材加载完毕的回调
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Stored until showRewardAd consumes it.
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    // These flags belong to this listener instance. A new listener is bound for
                    // each loaded video, so they start false for every ad.
                    private boolean bRewardVerify = false;
                    private boolean bVideoError = false;

                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    // Success is reported on close only if onRewardVerify granted the reward. Else
                    // failure is, unless onVideoError already reported it. The next ad is then
                    // preloaded.
                    @Override
                    public void onAdClose() {
                        // Example: verify(true) then close gives one success. An error then close
                        // gives one failure, sent from onVideoError. A close with neither gives
                        // one failure here.
                        if (bRewardVerify)
                            sucCallBack();
                        else if (!bVideoError)
                            failCallBack();
                        // Preloads the next video so a later showRewardAd finds one ready.
                        loadRewardAd();
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onVideoError() {
                        // Set before reporting, so the later onAdClose does not send a second
                        // failure.
                        bVideoError = true;
                        failCallBack();
                    }

                    //奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // The last value reported before close decides success.
                        bRewardVerify = rewardVerify;
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
            }
        });
    }

    /**
     * 加载开屏
     */
    public static void loadSplashAd() {

        // Attaches the preloaded splash if one exists, otherwise tells the game at once that the
        // splash phase is over.
        appthis.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (splashView != null) {
                    // A view that already has a parent would make addView throw, so a repeated
                    // call is ignored.
                    if (splashView.getParent() == null)
                        appthis.getFrame().addView(splashView);
                } else {
                    onSplashFinish();
                }
            }
        });

    }

    private static void onSplashFinish() {
        appthis.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("nativeData.onSplashFinish()");
            }
        });
    }

    /**
     * Only read in init, so a later call has no effect on the SDK configuration.
     */
    public static void seTTAPPID(String ttAPPID) {
        TTSDK.ttAPPID = ttAPPID;
    }

    /**
     * Used by the next banner load. A banner already loaded keeps the old ID.
     */
    public static void setBannerID(String ttBannerID) {
        TTSDK.ttBannerID = ttBannerID;
    }

    public static void setInteractionID(String ttInteractionID) {
        TTSDK.ttInteractionID = ttInteractionID;
    }

    public static void setRewardID(String ttRewardID) {
        TTSDK.ttRewardID = ttRewardID;
    }

    public static void setSplashID(String ttSplashID) {
        TTSDK.ttSplashID = ttSplashID;
    }

    /**
     * 显示Banner广告
     */
    public static void showBanner() {
        // With no banner ready this only starts a load. The render-success callback then calls
        // showBanner again, and because bShowBanner is true the view is attached.
        appthis.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bShowBanner = true;
                if (bannerView != null) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    // Pushes the bottom-aligned banner up by this many pixels.
                    params.bottomMargin = iBannerYoffset;
                    if (bannerView.getParent() == null)
                        appthis.getFrame().addView(bannerView, params);
                } else {
                    loadBannerAd();
                }
            }
        });

    }

    /**
     * 展示奖励视频广告
     */
    public static void showRewardAd() {
        // The video is consumed: the field is cleared right after showing, so the same ad is never
        // shown twice and the next one comes from the reload in onAdClose.
        appthis.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mttRewardVideoAd != null) {
                    // Already on the UI thread here, so Activity.runOnUiThread runs this runnable
                    // immediately.
                    appthis.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mttRewardVideoAd.showRewardVideoAd(appthis, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                            mttRewardVideoAd = null;
                        }
                    });

                } else {
                    // With no video ready this only starts a load. The game gets no callback on
                    // success and must call showRewardAd again, while a load error is reported as
                    // a failure.
                    loadRewardAd();
                }
            }
        });

    }

    private static void sucCallBack() {
        appthis.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(sucCall);

            }
        });
    }

    @Override
    public void init(Context context) {
        // The context must be the game's AppActivity, otherwise the cast throws
        // ClassCastException.
        appthis = (AppActivity) context;

        // Reads ttAPPID now, so seTTAPPID only matters when called before init.
        TTAdSdk.init(context,
                new TTAdConfig.Builder()
                        .appId(ttAPPID)
                        .useTextureView(false) //是否使用TextureView控件播放视频
                        .appName("我在长安买块地")
                        .titleBarTheme(1)
                        .allowShowNotify(true) //是否允许sdk展示通知栏提示
                        .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                        .debug(false) //是否打开调试日志
                        .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                        .supportMultiProcess(false)//是否支持多进程
                        .build());

        // The SDK must be initialized before this loader is created. Every load method uses it.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        TTAdSdk.getAdManager().requestPermissionIfNecessary(context);

        // Preloads a reward video and a splash ad at startup so the first show requests can be
        // served without waiting.
        loadRewardAd();
        initSplashAd();
    }

}
