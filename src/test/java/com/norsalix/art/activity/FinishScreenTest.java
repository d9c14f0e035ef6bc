/*
 * Checks the finish screen against the stub server in two ways. finishPicture opens a Library
 * picture, executes every section but the last on the task, reveals the last one through
 * SectionCompletionListener and builds the finish screen from the Intent this starts. The movie
 * and badge tests instead build the screen straight from createIntent with a movie task id. The
 * buttons sit inside the recommendation list, so tap lays the list out before each click, and the
 * Wallpaper shadow registered through @Config keeps the bitmap in a static field for the test to
 * poll.
 */
package com.norsalix.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.coloring.book.festival.paint.by.numbers.R;
import com.ixvonix.lib.AppDatabase;
import com.ixvonix.lib.BadgeQuestData;
import com.ixvonix.lib.BadgeRepository;
import com.ixvonix.lib.PrefsUtils;
import com.norsalix.art.model.PaintingTask;
import com.norsalix.art.model.Section;
import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.List;
import java.util.concurrent.Executors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import server.ContentServer;

/** Painting a Library picture's last section opens the finish screen, whose buttons save to the gallery, share, set the wallpaper and continue. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FinishScreenTest.Wallpaper.class)
public class FinishScreenTest {
    /** Robolectric's own WallpaperManager shadow names an SDK 36 class and can't load on SDK 35; this one keeps the bitmap set. */
    @Implements(WallpaperManager.class)
    public static class Wallpaper {
        /**
         * Static, so the test can read it without a reference to the shadow instance that
         * Robolectric creates.
         */
        static Bitmap bitmap;

        @Implementation
        protected void setBitmap(Bitmap set) {
            // Replaces the framework method body, so the call only stores the bitmap.
            bitmap = set;
        }
    }

    @Test
    public void finishingAPictureOpensTheFinishScreen() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ContentServer server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)), new File("stubs/server/data"));
        try {
            TaskFinishedWithRecommendListActivity screen = finishPicture(context, 4);
            RecyclerView recommend = screen.findViewById(R.id.rv_finish_with_recommend_list);
            layOut(recommend);
            // paintingTask can still be null right after setup, so up to 100 rounds wait for it
            // before the item count is read; one item means no picture is recommended.
            for (int round = 0; round < 100 && screen.paintingTask == null; round++) MainScreenStart.idle();
            assertEquals("pictures recommended on the day of install", 1, recommend.getAdapter().getItemCount());
            // Valentine's Day runs (the server's events): the finished picture is a heart in its completed set.
            assertEquals(1, PrefsUtils.getStringSet(context, "pref2023ValentinesDayCompleteIdSet").size());
            tap(recommend, R.id.iv_download);
            for (int round = 0; round < 50 && ShadowToast.getLatestToast() == null; round++) MainScreenStart.idle();
            assertEquals(context.getString(R.string.toast_message_download_complete), ShadowToast.getTextOfLatestToast());
            // The first insert the content resolver shadow recorded must target the external
            // images table, where the download went.
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(context.getContentResolver()).getInsertStatements().get(0).getUri());
            tap(recommend, R.id.iv_share);
            Intent share = null;
            for (int round = 0; round < 50 && share == null; round++) {
                MainScreenStart.idle();
                share = shadowOf(screen).getNextStartedActivity();
            }
            // The started Intent carries the share Intent in EXTRA_INTENT, and the inner Intent is
            // the one that must be ACTION_SEND.
            assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
            tap(recommend, R.id.iv_set_as_wallpaper);
            for (int round = 0; round < 50 && Wallpaper.bitmap == null; round++) MainScreenStart.idle();
            assertNotNull("no wallpaper set", Wallpaper.bitmap);
            // One more idle after the bitmap appears lets the completion toast show before its
            // text is read.
            MainScreenStart.idle();
            assertEquals(context.getString(R.string.toast_message_set_complete), ShadowToast.getTextOfLatestToast());
            tap(recommend, R.id.tv_continue);
            // isFinishing turns true once the activity's finish() has been called; it is polled
            // for up to 20 rounds.
            for (int round = 0; round < 20 && !screen.isFinishing(); round++) MainScreenStart.idle();
            assertTrue("continue did not leave the finish screen", screen.isFinishing());
        } finally {
            server.stop();
        }
    }

    @Test
    public void theFinishScreenReplaysThePaintingSectionBySection() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ContentServer server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)), new File("stubs/server/data"));
        try {
            // A 4 GB device: the replay never plays on low-end ones, and Robolectric reports no memory.
            ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
            // 4L << 30 is 4 × 1,073,741,824 = 4,294,967,296 bytes.
            memory.totalMem = 4L << 30;
            shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
            TaskFinishedWithRecommendListActivity screen = finishPicture(context, 4);
            layOut(screen.findViewById(R.id.rv_finish_with_recommend_list));
            boolean played = false;
            int furthest = 0;
            // Ends once the replay has been seen playing and has since stopped with the frame
            // index back at 0, or after 200 rounds. Each round records whether the replay played
            // and the highest frame index it reached.
            for (int round = 0; round < 200 && !(played && !screen.isPreviewPlaying() && screen.getAnimFrameIndex() == 0); round++) {
                MainScreenStart.idle();
                played |= screen.isPreviewPlaying();
                furthest = Math.max(furthest, screen.getAnimFrameIndex());
            }
            assertTrue("the replay did not start", played);
            // The furthest frame index must equal the number of executed sections; for example, a
            // task with 12 executed sections must reach index 12.
            assertEquals("the replay did not draw every painted section", screen.paintingTask.getExecutedSectionList().size(), furthest);
            assertEquals("the replay did not rewind", 0, screen.getAnimFrameIndex());
            // Not selected means the controller shows the stopped state, so the first click below
            // plays the replay and the second pauses it.
            assertFalse("the video controller still shows the replay playing", screen.getIvVideoController().isSelected());
            screen.getIvVideoController().performClick();
            assertTrue("the video controller did not play the replay again", screen.isPreviewPlaying());
            screen.getIvVideoController().performClick();
            assertFalse("the video controller did not pause the replay", screen.isPreviewPlaying());
        } finally {
            server.stop();
        }
    }

    @Test
    public void continueAfterAMovieTaskOpensTheNextOne() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ContentServer server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)), new File("stubs/server/data"));
        try {
            Set<String> movieTasks = new HashSet<>(Arrays.asList("movie_1", "movie_2"));
            // Both ids are stored as the movie task set, so the next_id that continue passes on
            // must be one of them.
            PrefsUtils.putStringSet(context, "prefMovieTaskIdSet", movieTasks);
            Intent finish = TaskFinishedWithRecommendListActivity.createIntent(context, "movie_1", "movie_event", 0, "", "", "", "", "");
            TaskFinishedWithRecommendListActivity screen = Robolectric.buildActivity(TaskFinishedWithRecommendListActivity.class, finish).setup().get();
            RecyclerView list = screen.findViewById(R.id.rv_finish_with_recommend_list);
            layOut(list);
            // Twenty fixed rounds with no exit condition give the screen time to settle before
            // continue is tapped.
            for (int round = 0; round < 20; round++) MainScreenStart.idle();
            tap(list, R.id.tv_continue);
            Intent next = null;
            for (int round = 0; round < 20 && next == null; round++) {
                MainScreenStart.idle();
                next = shadowOf(screen).getNextStartedActivity();
            }
            assertEquals(MovieNextActivity.class.getName(), next.getComponent().getClassName());
            // Only membership in the set is checked, not which of the two ids comes next.
            assertTrue(movieTasks.contains(next.getStringExtra("next_id")));
        } finally {
            server.stop();
        }
    }

    @Test
    public void finishScreenRecordsThePictureInTheBadgeQuestsThatHoldIt() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // Runs the save on a separate thread and blocks on get() until it completes, so the quest,
        // whose task list names movie_2 and movie_3, exists before the finish screen opens.
        Executors.newSingleThreadExecutor().submit(() -> AppDatabase.Companion.getInstance().getBadgeStore().save(new BadgeQuestData("badge_movie",
                "Movie quest", "Paint the movie", null, null, 0L, 3, 0, 0, 0, "movie_2, movie_3", "movie_3", "", null))).get();
        ContentServer server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)), new File("stubs/server/data"));
        try {
            Intent finish = TaskFinishedWithRecommendListActivity.createIntent(context, "movie_2", "movie_event", 0, "", "", "", "", "");
            TaskFinishedWithRecommendListActivity screen = Robolectric.buildActivity(TaskFinishedWithRecommendListActivity.class, finish).setup().get();
            layOut(screen.findViewById(R.id.rv_finish_with_recommend_list));
            // The quest's finished ids must be exactly movie_2, the task just finished; the read
            // also runs on a separate thread and is awaited with get().
            assertEquals(Arrays.asList("movie_2"),
                    Executors.newSingleThreadExecutor().submit(() -> BadgeRepository.findBadge("badge_movie").getFinishedTaskIds()).get());
        } finally {
            server.stop();
        }
    }

    /** Paints all but the last section of the Library picture at that position, as the painting screen does, then its last one; returns the finish screen this opens, created. */
    static TaskFinishedWithRecommendListActivity finishPicture(Context context, int position) throws Exception {
        PaintingTaskActivity painting = openPainting(context, position);
        PaintingTask task = painting.paintingTask;
        List<Section> sections = new ArrayList<>();
        // Flattens each group's sections in group order; the last section in that order is the one
        // left for the reveal.
        for (PaintingTask.SectionGroup group : task.getGroupList()) sections.addAll(group.getSectionList());
        // Marks every section but the last as executed directly on the task. A one-section picture
        // executes none here, and at least one section is needed, since subList and get use size()
        // - 1.
        for (Section section : sections.subList(0, sections.size() - 1)) task.executeSection(section);
        // Reporting the last section with true is what starts the finish screen; the loop below
        // captures the resulting Intent.
        new SectionCompletionListener(painting).onSectionReveal(true, sections.get(sections.size() - 1));
        Intent finish = null;
        for (int round = 0; round < 100 && finish == null; round++) {
            MainScreenStart.idle();
            finish = shadowOf(painting).getNextStartedActivity();
        }
        assertNotNull("the finish screen was not opened", finish);
        assertEquals(TaskFinishedWithRecommendListActivity.class.getName(), finish.getComponent().getClassName());
        assertEquals(task.getId(), finish.getStringExtra("extra_id"));
        // The shadow only records started activities without creating them, so the screen is built
        // here from the captured Intent.
        return Robolectric.buildActivity(TaskFinishedWithRecommendListActivity.class, finish).setup().get();
    }

    /** Opens the main screen and taps the Library picture at that position (one no other test downloads: the database outlives a test, its files don't), as OpenPaintingTest does; returns the loaded painting screen. */
    static PaintingTaskActivity openPainting(Context context, int position) throws Exception {
        PaintingTaskListActivity main = MainScreenStart.open(context);
        RecyclerView list = MainScreenStart.shownLibraryList(main);
        // findViewHolderForAdapterPosition returns null for a position with no bound view holder,
        // so the list must already show that position.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        MainScreenStart.idle();
        PaintingTaskActivity screen = Robolectric.buildActivity(PaintingTaskActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Up to 400 rounds, the longest wait in this file, for paintingTask to be set; the screen
        // is returned even if it is still null.
        for (int round = 0; round < 400 && screen.paintingTask == null; round++) MainScreenStart.idle();
        return screen;
    }

    /** Lays the list out (Robolectric runs no layout pass of its own) and taps the view with that id in it. */
    static void tap(RecyclerView list, int id) {
        layOut(list);
        // The enabled check comes first because performClick runs the click listener even on a
        // disabled view.
        assertTrue("a finger can't tap a disabled button", list.findViewById(id).isEnabled());
        list.findViewById(id).performClick();
    }

    /**
     * Uses EXACTLY specs of 320 by 4000 pixels and lays out over the same box; the tall height
     * lets the list bind enough rows for the tests to reach the button views and item 1.
     */
    public static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 4000);
    }
}
