package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Calls TTSDK as the game's JS does, on the app as it starts from its manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class TTSDKTest {
    private AppActivity activity;

    /** Starts the manifest's launcher activity and lets the ad SDK answer the loads of init. */
    private void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        activity = (AppActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsFromTheManifestAndInitsTheSdk() throws Exception {
        start();
        assertEquals("org.cocos2dx.javascript", activity.getPackageName());
        assertNull(activity.getActionBar());
        assertTrue(TTSDK.hasSplashAd());
    }
}
