package com.norsalix.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import com.ixvonix.lib.PrefsUtils;
import com.norsalix.art.PaintingApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Coming back to the app from the background, and a later launch, show the app-open (splash) ad, once the launch promotion has been seen and (coming back) only after a long enough absence. */
@RunWith(RobolectricTestRunner.class)
public class AppOpenAdTest {
    @Test
    public void returnFromBackgroundTakesTheAppOpenPath() throws Exception {
        PaintingApplication app = ApplicationProvider.getApplicationContext();
        Intent next = shadowOf(MainScreenStart.splash(app)).getNextStartedActivity();
        ActivityController<PaintingTaskListActivity> main = Robolectric.buildActivity(PaintingTaskListActivity.class, next).setup();
        MainScreenStart.idle();
        // Before the promotion page was ever shown: no ad on return.
        assertNull(comeBack(app, main, 5100));
        app.getSharedPreferences("misc_prefs", Context.MODE_PRIVATE).edit().putLong("prefLastChristmasPromotionTimestamp", 1L).commit();
        // A short switch away shows nothing either.
        assertNull(comeBack(app, main, 0));

        // No enter-list ad is loaded yet, so the app-open path goes through the splash, which shows the app-open ad
        // (its show restarts the splash ad's count) and finishes.
        Intent ad = comeBack(app, main, 5100);
        assertEquals(SplashActivity.class.getName(), ad.getComponent().getClassName());
        assertTrue(ad.getBooleanExtra("key_end_and_finish", false));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, ad).setup().get();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(0, PrefsUtils.getInt(app, "ad_times_ad_splash"));

        // A later launch from the launcher shows the splash ad too, then opens the main screen asking for the promotion.
        Intent launched = shadowOf(MainScreenStart.splash(app)).getNextStartedActivity();
        assertEquals(0, PrefsUtils.getInt(app, "ad_times_ad_splash"));
        assertEquals(PaintingTaskListActivity.class.getName(), launched.getComponent().getClassName());
        assertTrue(launched.getBooleanExtra("key_show_promotion", false));
    }

    /** Sends the app to the background for [millis] (the app reads the wall clock) and brings the main screen back; returns the activity it started. */
    private static Intent comeBack(PaintingApplication app, ActivityController<PaintingTaskListActivity> main, long millis) throws InterruptedException {
        while (shadowOf(main.get()).getNextStartedActivity() != null) { }
        main.pause().stop();
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        Thread.sleep(millis);
        main.restart().resume();
        MainScreenStart.idle();
        return shadowOf(main.get()).getNextStartedActivity();
    }
}
