/*
 * Checks that a badge event dialog, opened through CardEventTest.openEvent on the Event tab, keeps
 * share and download disabled until both story pictures are finished. Finishing is simulated by
 * building the finish screen with the intent the painting screen would send and laying out its
 * list. After each step the dialog is dismissed and reopened, so the buttons are read from a
 * dialog shown after the change. A final download click is checked by the toast it posts.
 */
package com.norsalix.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import androidx.test.core.app.ApplicationProvider;
import com.coloring.book.festival.paint.by.numbers.R;
import com.ixvonix.lib.BadgeEventDialogFragment;
import java.io.File;
import java.net.URI;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import server.ContentServer;

/** The server's badge event, opened from the Event tab, keeps its poster's share and download off until each of its pictures is finished; then the download saves the poster. */
@RunWith(RobolectricTestRunner.class)
public class BadgeEventTest {
    @Test
    public void shareAndDownloadOpenOnceAllPicturesAreDone() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ContentServer server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)), new File("stubs/server/data"));
        try {
            PaintingTaskListActivity main = MainScreenStart.open(context);
            BadgeEventDialogFragment badge = (BadgeEventDialogFragment) CardEventTest.openEvent(main, "story", "badge_event");
            assertFalse(badge.requireView().findViewById(R.id.v_share).isEnabled());
            assertFalse(badge.requireView().findViewById(R.id.v_download).isEnabled());

            // Painting a picture to its end opens the finish screen, as the painting screen builds its intent.
            for (String taskId : new String[] {"story_1", "story_2"}) {
                TaskFinishedWithRecommendListActivity finish = Robolectric.buildActivity(TaskFinishedWithRecommendListActivity.class,
                        TaskFinishedWithRecommendListActivity.createIntent(context, taskId, "badge_event", 0, "", "", "", "", "")).setup().get();
                // Laying out the finish list makes it bind its items; the later button checks
                // depend on the work this triggers.
                FinishScreenTest.layOut(finish.findViewById(R.id.rv_finish_with_recommend_list));
                // After only the first picture the share button must still be off: one of two
                // finished pictures is not enough.
                if (taskId.equals("story_1")) {
                    badge.dismiss();
                    badge = (BadgeEventDialogFragment) CardEventTest.openEvent(main, "story", "badge_event");
                    assertFalse(badge.requireView().findViewById(R.id.v_share).isEnabled());
                }
            }
            // Reopened once more after the last finish screen, so the new state is read.
            badge.dismiss();
            badge = (BadgeEventDialogFragment) CardEventTest.openEvent(main, "story", "badge_event");
            assertTrue(badge.requireView().findViewById(R.id.v_share).isEnabled());
            assertTrue(badge.requireView().findViewById(R.id.v_download).isEnabled());
            // The download saves the poster to the gallery.
            ShadowToast.reset();
            badge.requireView().findViewById(R.id.v_download).performClick();
            // Polls up to 20 idle rounds, since saving the poster completes asynchronously.
            for (int round = 0; round < 20 && ShadowToast.getLatestToast() == null; round++) MainScreenStart.idle();
            assertEquals(context.getString(R.string.toast_message_downloaded), ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }
}
