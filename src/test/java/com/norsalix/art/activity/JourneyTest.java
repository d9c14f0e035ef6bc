/*
 * Tests the journey event against a ContentServer started from the stub data, reaching it as a
 * user does through MainScreenStart's Event tab helpers. openJourney waits for the dialog's three
 * stage views and checks stage 1's task ids; each test then taps a stage view and the pop view it
 * shows. One test checks that the locked third stage only shows a toast. The other unlocks the
 * first picture with diamonds, checks the painting intent, then starts the colour-next screen by
 * hand and checks it launches the stage's second picture.
 */
package com.norsalix.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.coloring.book.festival.paint.by.numbers.R;
import com.ixvonix.lib.HalloweenJourneyDialog;
import com.ixvonix.lib.JourneyStage;
import com.ixvonix.lib.PrefsUtils;
import java.io.File;
import java.net.URI;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import server.ContentServer;

/** The journey event, opened from the Event tab: its map lists the server's stages, a stage lists its pictures, and "colour next" goes on to the stage's next picture. */
@RunWith(RobolectricTestRunner.class)
public class JourneyTest {
    /** Opens the server's journey event from the Event tab and waits for its three stages, each holding its own list's pictures. */
    private static HalloweenJourneyDialog openJourney(PaintingTaskListActivity main) throws Exception {
        MainScreenStart.themeEvent(main, "journey");
        HalloweenJourneyDialog journey = (HalloweenJourneyDialog) main.getSupportFragmentManager().findFragmentByTag("journey");
        // Each idle round moves the looper 100 ms and sleeps 50 ms, so this waits at most 100
        // rounds for the stages from the server; the assert below reports a timeout.
        for (int i = 0; i < 100 && journey.stageView.getItemViews().size() < 3; i++) MainScreenStart.idle();
        assertEquals(3, journey.stageView.getItemViews().size());
        // Stage numbers here start at 1, while the stage views are indexed from 0: view 0 is stage
        // 1, as the painting intent's extra_journey_stage shows in the next test.
        assertEquals(Arrays.asList("flowers_1", "flowers_2", "flowers_3", "flowers_4", "flowers_5"), JourneyStage.findByStage(1).getTaskIds());
        return journey;
    }

    @Test
    public void lockedStageTellsItsUnlockDayAndOpensNothing() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ContentServer server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)), new File("stubs/server/data"));
        try {
            HalloweenJourneyDialog journey = openJourney(MainScreenStart.open(context));
            // Index 2 is the third stage. Its pop view must be tapped too, since the stage tap
            // alone only shows the pop view.
            journey.stageView.getItemViews().get(2).performClick();
            journey.stageView.popViews.get(2).performClick();
            MainScreenStart.idle();
            assertEquals("Unlocks on Jan 15", ShadowToast.getTextOfLatestToast());
            // The locked stage must not add the stage's task list as a child of the journey
            // dialog.
            assertNull(journey.getChildFragmentManager().findFragmentByTag("journey_task_list"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void stageOpensItsPicturesAndColourNextAdvances() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // The value comes first and the key second. The 100 diamonds give the unlock dialog's
        // diamond option something to spend.
        PrefsUtils.putInt(context, 100, "diamond_count");
        ContentServer server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)), new File("stubs/server/data"));
        try {
            PaintingTaskListActivity main = MainScreenStart.open(context);
            HalloweenJourneyDialog journey = openJourney(main);
            journey.stageView.getItemViews().get(0).performClick();
            assertEquals(View.VISIBLE, journey.stageView.popViews.get(0).getVisibility());
            journey.stageView.popViews.get(0).performClick();
            MainScreenStart.idle();
            DialogFragment stage = (DialogFragment) journey.getChildFragmentManager().findFragmentByTag("journey_task_list");
            RecyclerView list = stage.requireView().findViewById(R.id.rv_task_list);
            // The first row is tapped by child view, so the loop waits both for adapter items and
            // for the list to have laid out a child.
            for (int i = 0; i < 100 && (list.getAdapter().getItemCount() == 0 || list.getChildCount() == 0); i++) MainScreenStart.idle();
            list.getChildAt(0).performClick();
            MainScreenStart.idle();
            // The unlock dialog is a child of the stage dialog, not of the journey dialog, so it
            // is looked up in the stage's own fragment manager.
            DialogFragment unlock = (DialogFragment) stage.getChildFragmentManager().findFragmentByTag("unlock_reward_loading");
            unlock.requireView().findViewById(R.id.cl_use_diamond).performClick();
            for (int i = 0; i < 20; i++) MainScreenStart.idle();
            // The painting intent is recorded on the main screen's shadow, the activity the nested
            // dialogs belong to.
            Intent paint = shadowOf(main).getNextStartedActivity();
            assertEquals(PaintingTaskActivity.class.getName(), paint.getComponent().getClassName());
            assertEquals("flowers_1", paint.getStringExtra("extra_id"));
            // The default of 0 makes a missing stage extra fail the check.
            assertEquals(1, paint.getIntExtra("extra_journey_stage", 0));

            // As the finish screen opens it after the stage's first picture.
            Intent next = new Intent(context, JourneyColorNextActivity.class).putExtra("extra_journey_stage", 1).putExtra("EXTRA_LAST_TASK_ID", "flowers_1");
            JourneyColorNextActivity colorNext = Robolectric.buildActivity(JourneyColorNextActivity.class, next).setup().get();
            // Fifty idle rounds, about five seconds of looper time, let the screen load the
            // stage's pictures before its button is tapped.
            for (int i = 0; i < 50; i++) MainScreenStart.idle();
            colorNext.findViewById(R.id.tv_color_next).performClick();
            // This intent is started by the colour-next screen itself, so it is read from that
            // screen's shadow, not the main screen's.
            Intent second = shadowOf(colorNext).getNextStartedActivity();
            assertEquals("flowers_2", second.getStringExtra("extra_id"));
            assertEquals(1, second.getIntExtra("extra_journey_stage", 0));
        } finally {
            server.stop();
        }
    }
}
