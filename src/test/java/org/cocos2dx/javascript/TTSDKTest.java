/*
 * Robolectric tests that drive TTSDK's static methods and check two results: the views added to
 * AppActivity's frame and the scripts the bridge stub logs for the game's JS. start boots whatever
 * the manifest names as launcher and idles the main looper, because the stub SDK answers every
 * load by a main-looper post. TTSDK keeps its state across activities, so one test may call start
 * several times to rerun init with changed ids. For the same reason, clearAds must undo whatever a
 * test left on screen. Most checks therefore follow idle or idleFor, and those that don't show
 * that a call acts at once.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.time.Duration;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Calls TTSDK as the game's JS does, on the app as it starts from its manifest. TTSDK's state is
 * static and outlives each test's activity: every test starts with all ids set, and ends with no
 * banner, interstitial or splash left.
 */
@RunWith(RobolectricTestRunner.class)
public class TTSDKTest {
    /**
     * The scripts TTSDK sends to the game; js() is compared against them in the order they were
     * logged.
     */
    private static final String SPLASH_FINISH = "nativeData.onSplashFinish()";
    private static final String VIDEO_SUC = "nativeData.onWatchVideoSuc()";
    private static final String VIDEO_FAIL = "nativeData.onWatchVideoFail()";

    private AppActivity activity;

    /**
     * Runs before every test, so a test that blanks an id cannot pass the blank on through TTSDK's
     * static setters.
     */
    @Before
    public void setIds() {
        TTSDK.seTTAPPID("app");
        TTSDK.setSplashID("splash");
        TTSDK.setBannerID("banner");
        TTSDK.setInteractionID("interaction");
        TTSDK.setRewardID("reward");
    }

    @After
    public void clearAds() {
        // The preload that hideBanner starts fails on the empty id, so no banner is kept.
        TTSDK.setBannerID("");
        TTSDK.hideBanner();
        TTSDK.hideInteractionAd();
        // A splash left unshown is shown and let run out its time.
        if (TTSDK.hasSplashAd()) {
            TTSDK.loadSplashAd();
        }
        // Ten seconds outlasts the stubs' 3-second splash and video timers, so their callbacks
        // fire here rather than in the next test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    /** Starts the manifest's launcher activity and lets the ad SDK answer the loads of init. */
    private void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Resolved from the manifest, so the test breaks if AppActivity is no longer the launcher
        // entry.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start and resume; the cast throws ClassCastException if the launcher
        // is another activity.
        activity = (AppActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        // Lets the stub SDK answer the loads that init starts, so hasSplashAd and the preloads are
        // settled when start returns.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The scripts that the game's JS has been told. */
    private static List<String> js() {
        // Robolectric clears ShadowLog between tests, so this holds only the current test's
        // scripts, across all its start calls.
        return ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG).stream().map(log -> log.msg).toList();
    }

    private int shown() {
        // Only banner and splash go into the frame; interstitial and reward video live in dialogs
        // and never count here.
        return activity.getFrame().getChildCount();
    }

    @Test
    public void startsFromTheManifestAndInitsTheSdk() throws Exception {
        start();
        assertEquals("org.cocos2dx.javascript", activity.getPackageName());
        // Null means the activity's theme from the manifest gives it no action bar.
        assertNull(activity.getActionBar());
        assertTrue(TTSDK.hasSplashAd());
    }

    @Test
    public void idsAreUsedByTheNextLoad() throws Exception {
        // With no app id every stub load fails, so both of init's preloads, splash and reward,
        // answer onError.
        TTSDK.seTTAPPID("");
        start();
        assertFalse(TTSDK.hasSplashAd());
        // Only the reward failure reaches JS; the failed splash preload sends no script at this
        // point.
        assertEquals(List.of(VIDEO_FAIL), js());

        TTSDK.seTTAPPID("app");
        TTSDK.setBannerID("");
        TTSDK.setInteractionID("");
        start();
        TTSDK.showBanner();
        TTSDK.loadInteractionAd();
        idle();
        // Both loads failed on their empty ids, so no banner is in the frame and no dialog was
        // made.
        assertEquals(0, shown());
        assertNull(ShadowDialog.getLatestDialog());

        // The failed load leaves no banner request in flight, so the next show loads again.
        TTSDK.setBannerID("banner");
        TTSDK.showBanner();
        idle();
        assertEquals(1, shown());
    }

    @Test
    public void splashShowsUntilSkippedOrTimedOut() throws Exception {
        start();
        TTSDK.loadSplashAd();
        // A second call while it shows leaves the one splash on screen.
        TTSDK.loadSplashAd();
        // No idle is needed: the splash preloaded at start is attached at once.
        assertEquals(1, shown());
        // The click reaches the stub's onAdSkip, which ends the splash with the same finish script
        // as a timeout.
        activity.getFrame().getChildAt(0).performClick();
        idle();
        assertEquals(0, shown());
        assertFalse(TTSDK.hasSplashAd());
        assertEquals(List.of(SPLASH_FINISH), js());

        // A second start reruns init and preloads a new splash; this one is left to its timer.
        start();
        TTSDK.loadSplashAd();
        idle();
        assertEquals(1, shown());
        // Five seconds passes the stub's 3-second timer, which starts when the view is attached,
        // so onAdTimeOver fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, shown());
        assertEquals(List.of(SPLASH_FINISH, SPLASH_FINISH), js());

        TTSDK.setSplashID("");
        start();
        assertFalse(TTSDK.hasSplashAd());
        assertEquals(2, js().size());
        // With no splash id the preload failed silently; the finish script comes only now, when
        // there is nothing to show.
        TTSDK.loadSplashAd();
        // No idle before these checks: with no splash, the finish script is sent inside the call
        // itself.
        assertEquals(0, shown());
        assertEquals(List.of(SPLASH_FINISH, SPLASH_FINISH, SPLASH_FINISH), js());
    }

    @Test
    public void bannerShowsAtTheBottomAndHidesWithAPreload() throws Exception {
        start();
        TTSDK.showBanner();
        idle();
        assertEquals(1, shown());
        View banner = activity.getFrame().getChildAt(0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        // getRule reports a rule set without an anchor, such as ALIGN_PARENT_BOTTOM, as
        // RelativeLayout.TRUE.
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        // A second call while it shows leaves the one banner on screen.
        TTSDK.showBanner();
        idle();
        assertEquals(1, shown());

        // Hiding removes the view and starts the next banner's preload, which the idle lets
        // finish.
        TTSDK.hideBanner();
        idle();
        assertEquals(0, shown());

        // The preloaded banner is attached at once, with no load: an empty id would fail one.
        TTSDK.setBannerID("");
        TTSDK.showBanner();
        assertEquals(1, shown());
        // A different view from the hidden one shows that this is the preloaded ad.
        assertNotSame(banner, activity.getFrame().getChildAt(0));
    }

    @Test
    public void interstitialShowsInADialogUntilHidden() throws Exception {
        start();
        TTSDK.loadInteractionAd();
        // The interstitial's dialog appears only after the stub's load and render posts have run.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // No idle: hiding dismisses the dialog within the call.
        TTSDK.hideInteractionAd();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rewardVideoPlaysAndLoadsTheNext() throws Exception {
        start();
        // Init already preloaded a video with the real id; the blank id only affects the reload
        // that follows playback.
        TTSDK.setRewardID("");
        TTSDK.showRewardAd();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Played the preloaded video; the load of the next one failed on the empty id.
        assertEquals(List.of(VIDEO_SUC, VIDEO_FAIL), js());

        // With none ready, nothing plays and a load starts; the next call plays what it loaded.
        TTSDK.setRewardID("reward");
        TTSDK.showRewardAd();
        idle();
        // Still two scripts: nothing played, and a successful load sends no script.
        assertEquals(2, js().size());
        TTSDK.showRewardAd();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(List.of(VIDEO_SUC, VIDEO_FAIL, VIDEO_SUC), js());

        // A skipped video earns no reward.
        TTSDK.showRewardAd();
        idle();
        // The stub's Skip view is the dialog's only content; clicking it cancels the video timer
        // and reports a skip.
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        content.getChildAt(0).performClick();
        idle();
        // A skip reaches JS as the same failure script as a failed load.
        assertEquals(List.of(VIDEO_SUC, VIDEO_FAIL, VIDEO_SUC, VIDEO_FAIL), js());
    }
}
