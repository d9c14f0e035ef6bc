package com.norsalix.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;
import com.coloring.book.festival.paint.by.numbers.R;
import java.io.File;
import java.net.URI;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import server.ContentServer;

/** A launch from the launcher asks the main screen for the promotion, which opens the Christmas promotion page once the long-press hint was shown, and only once: agreeing to its privacy policy records it. */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {
    @Test
    public void launchPromotionOpensOnceThenNotAgain() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ContentServer server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)), new File("stubs/server/data"));
        try {
            // Not before the long-press hint has been shown.
            assertNull(shadowOf(launchWithPromotion(context)).getNextStartedActivity());
            context.getSharedPreferences("misc_prefs", Context.MODE_PRIVATE).edit().putBoolean("prefHasShownLongPressHint", true).commit();
            PaintingTaskListActivity main = launchWithPromotion(context);
            Intent promotion = shadowOf(main).getNextStartedActivity();
            assertEquals(ChristmasPromotionActivity.class.getName(), promotion.getComponent().getClassName());
            assertEquals("openscreen", promotion.getStringExtra("from"));
            assertTrue(promotion.getBooleanExtra("disable_back", false));

            ChristmasPromotionActivity page = Robolectric.buildActivity(ChristmasPromotionActivity.class, promotion).setup().get();
            MainScreenStart.idle();
            DialogFragment privacy = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("privacy_policy_dialog");
            privacy.requireView().findViewById(R.id.tv_ok).performClick();
            MainScreenStart.idle();
            assertNotEquals(0L, context.getSharedPreferences("misc_prefs", Context.MODE_PRIVATE).getLong("prefLastChristmasPromotionTimestamp", 0L));
            // Back is disabled on the launch page; its close button leaves it.
            page.onBackPressed();
            assertTrue(!page.isFinishing());
            page.findViewById(R.id.iv_close_btn).performClick();
            assertTrue(page.isFinishing());

            // The next launch goes straight to the main screen.
            assertNull(shadowOf(launchWithPromotion(context)).getNextStartedActivity());
        } finally {
            server.stop();
        }
    }

    private static PaintingTaskListActivity launchWithPromotion(Context context) throws InterruptedException {
        Intent next = shadowOf(MainScreenStart.splash(context)).getNextStartedActivity();
        PaintingTaskListActivity main = Robolectric.buildActivity(PaintingTaskListActivity.class, next).setup().get();
        MainScreenStart.idle();
        return main;
    }
}
