/*
 * Exercises the painting screen through real touch events: filling regions, zooming, hints, the
 * hint store's result, finishing and leaving. Every test opens a Library picture through
 * openPicture against the stub server, then acts on the screen and asserts on its PaintingTask.
 * The show helper stands in for a frame: it drains the looper and then draws the decor view.
 * Because loading, tiles and animations complete only across several such frames, steps are
 * followed by fixed or bounded rounds of show.
 */
package com.norsalix.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.coloring.book.festival.paint.by.numbers.R;
import com.ixvonix.lib.ExitConfirmDialog;
import com.norsalix.art.model.PaintingTask;
import com.norsalix.art.model.Section;
import java.io.File;
import java.net.URI;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import server.ContentServer;

/** Colouring a Library picture on the painting screen the Library opens. */
@RunWith(RobolectricTestRunner.class)
public class PaintingTaskTest {
    @Test
    public void tappingARegionOfTheSelectedNumberFillsItZoomResetsAndLeavingSavesIt() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ContentServer server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)), new File("stubs/server/data"));
        try {
            // openPicture returns only once both the task and the painting view are ready, so
            // paintingTask is non-null here.
            PaintingTaskActivity screen = openPicture(context, 1);
            PaintingTask task = screen.paintingTask;
            PaintingTask.SectionGroup second = task.getGroupList().get(1);
            // Clicking the second cell of the group bar is expected to make that group the
            // activated one, as the next assertion checks.
            screen.rvGroupIdList.findViewHolderForAdapterPosition(1).itemView.performClick();
            show(screen);
            assertEquals(second.getGroupId(), task.getActivatedGroup());
            Section other = task.getGroupList().get(0).getSectionList().get(0);
            // This taps a region of group 0 while group 1 is active; nothing may be filled.
            tap(screen, other);
            assertEquals("a region of another number was filled", 0, task.getExecutedSectionCount());
            Section target = second.getSectionList().get(0);
            tap(screen, target);
            assertTrue(task.isSectionExecuted(target));
            // The second cell is expected to read "2", a line break, then filled/total for its
            // group, e.g. "2\n1/5" after one fill of five.
            assertEquals("2\n1/" + second.getSectionList().size(), barText(screen, 1));
            // Progress uses integer division: with 40 sections, 1 * 100 / 40 = 2, so the label
            // must read "2%".
            assertEquals(1 * 100 / task.getSectionCount() + "%", screen.tvProgress.getText().toString());

            // A double tap is built without tap() so that both taps share one point.
            long now = SystemClock.uptimeMillis(); // a double tap zooms in, the reset button zooms out
            for (int i = 0; i < 4; i++) {
                // For i = 0..3 this sends DOWN at now, UP at now+50, DOWN at now+100 and UP at
                // now+150, all at (100, 100). The second pair's downTime is now+100, because i / 2
                // is 1 for i = 2 and 3.
                screen.taskView.dispatchTouchEvent(MotionEvent.obtain(now + i / 2 * 100, now + i * 50, i % 2 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 100, 100, 0));
            }
            // Ten frames let the zoom animation settle before the reset button is checked.
            for (int i = 0; i < 10; i++) show(screen);
            assertEquals(View.VISIBLE, screen.ivResetScale.getVisibility());
            screen.ivResetScale.performClick();
            for (int i = 0; i < 10; i++) show(screen);
            // After a reset, the scale must be back at the view's minimum within 0.001.
            assertEquals(screen.taskView.getMinScale(), screen.taskView.getScale(), 0.001f);

            // With one region filled, back is expected to finish the screen; up to 20 frames are
            // allowed for saving and finishing.
            screen.onBackPressed();
            for (int i = 0; i < 20 && !screen.isFinishing(); i++) show(screen);
            assertTrue("leaving did not finish the screen", screen.isFinishing());
            // Reopening with the first screen's own intent loads the same picture, which must now
            // show the saved fill.
            PaintingTaskActivity reopened = Robolectric.buildActivity(PaintingTaskActivity.class, screen.getIntent()).setup().get();
            for (int round = 0; round < 100 && !reopened.taskLoaded; round++) show(reopened);
            assertTrue(reopened.paintingTask.isSectionExecuted(target));
            assertEquals(1, reopened.paintingTask.getExecutedSectionCount());
        } finally {
            server.stop();
        }
    }

    @Test
    public void hintButtonWithoutHintsEarnsOneByAdThenFillsARegionOfTheSelectedNumber() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ContentServer server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)), new File("stubs/server/data"));
        try {
            // Each test opens a different Library position.
            PaintingTaskActivity screen = openPicture(context, 2);
            PaintingTask task = screen.paintingTask;
            // Before any hint has been earned, the counter shows the ad string rather than a
            // number.
            assertEquals(context.getString(R.string.ad), screen.tvHintRewardCount.getText().toString());
            // With no hints, the first click is expected to earn one (counter "1") without filling
            // a region. The second click spends it on a region of the active group.
            screen.hintView.performClick();
            for (int i = 0; i < 5; i++) show(screen);
            assertEquals("1", screen.tvHintRewardCount.getText().toString());
            assertEquals(0, task.getExecutedSectionCount());
            int group = task.getActivatedGroup();
            int open = task.getGroupNotExecutedSectionList(group).size();
            screen.hintView.performClick();
            for (int i = 0; i < 5; i++) show(screen);
            assertEquals(1, task.getExecutedSectionCount());
            assertEquals(open - 1, task.getGroupNotExecutedSectionList(group).size());
            assertEquals(context.getString(R.string.ad), screen.tvHintRewardCount.getText().toString());

            // The hint store's video gives a hint that the painting screen counts and announces when the store closes.
            screen.iabView.performClick();
            // The click on iabView is expected to start HintsStoreActivity. The captured intent
            // builds the store and later routes its result back through receiveResult.
            Intent storeIntent = shadowOf(screen).getNextStartedActivity();
            HintsStoreActivity store = Robolectric.buildActivity(HintsStoreActivity.class, storeIntent).setup().get();
            store.findViewById(R.id.hint_plan_ad).performClick();
            MainScreenStart.idle();
            store.finish();
            // The store's result code and intent are handed to the painting screen as its activity
            // result, since Robolectric does not deliver them on finish.
            shadowOf(screen).receiveResult(storeIntent, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
            assertTrue("the painting screen got no make_reward", screen.makeRewardReceived);
            for (int i = 0; i < 5; i++) show(screen);
            assertEquals("1", screen.tvHintRewardCount.getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void fillingTheLastRegionOpensTheFinishScreen() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ContentServer server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)), new File("stubs/server/data"));
        try {
            // This taps sectionCount times, each time on the first unfilled section of the
            // activated group. The loop therefore needs that group to hold an unfilled section
            // before every tap, or get(0) throws.
            PaintingTaskActivity screen = openPicture(context, 3);
            PaintingTask task = screen.paintingTask;
            for (int i = 0; i < task.getSectionCount(); i++) {
                // No activity may start before the last tap, so the finish screen cannot open
                // early.
                assertEquals(null, shadowOf(screen).peekNextStartedActivity());
                tap(screen, task.getGroupNotExecutedSectionList(task.getActivatedGroup()).get(0));
            }
            Intent finished = null;
            // getNextStartedActivity consumes the intent, so the loop stops at the first one seen,
            // within 50 frames.
            for (int i = 0; i < 50 && finished == null; i++) {
                show(screen);
                finished = shadowOf(screen).getNextStartedActivity();
            }
            assertNotNull("the finish screen was not opened", finished);
            assertEquals(TaskFinishedWithRecommendListActivity.class.getName(), finished.getComponent().getClassName());
            // The finish screen must receive the same task id under extra_id.
            assertEquals(task.getId(), finished.getStringExtra("extra_id"));
            File image = new File(PaintingTask.getFinishedImagePath(context, task.getId()));
            for (int i = 0; i < 20 && !image.exists(); i++) show(screen);
            assertTrue("the finished picture was not stored (the last numbers came within 30 s of an auto-save)", image.exists());
        } finally {
            server.stop();
        }
    }

    @Test
    public void leavingAtHalfProgressAsksFirstAndLeavesOnConfirm() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ContentServer server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)), new File("stubs/server/data"));
        try {
            PaintingTaskActivity screen = openPicture(context, 4);
            PaintingTask task = screen.paintingTask;
            // This fills until at least half is done. With 7 sections it stops at 4, since 4 * 2 =
            // 8 is not below 7.
            while (task.getExecutedSectionCount() * 2 < task.getSectionCount()) {
                tap(screen, task.getGroupNotExecutedSectionList(task.getActivatedGroup()).get(0));
            }
            screen.onBackPressed();
            show(screen);
            // Back at this point must show the confirmation fragment under the exit_detail_confirm
            // tag instead of finishing.
            ExitConfirmDialog dialog = (ExitConfirmDialog) screen.getSupportFragmentManager().findFragmentByTag("exit_detail_confirm");
            assertNotNull("no exit confirmation shown", dialog);
            assertFalse(screen.isFinishing());
            ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            for (int i = 0; i < 20 && !screen.isFinishing(); i++) show(screen);
            assertTrue("confirming did not leave", screen.isFinishing());
        } finally {
            server.stop();
        }
    }

    private static String barText(PaintingTaskActivity screen, int position) {
        // findViewHolderForAdapterPosition returns null for a cell that is not laid out, so this
        // works only for visible cells.
        return ((TextView) screen.rvGroupIdList.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }

    /** Taps the middle of a section on the painting view, as a finger would. */
    static void tap(PaintingTaskActivity screen, Section section) throws InterruptedException {
        // The region's centre is converted from picture coordinates to view coordinates, so the
        // tap lands on the section whatever the current zoom or pan.
        PointF point = screen.taskView.sourceToViewCoord(section.getRegionRect().exactCenterX(), section.getRegionRect().exactCenterY());
        long now = SystemClock.uptimeMillis();
        // DOWN and then UP 50 ms later, at the same point and with the same downTime, form a
        // single tap. The frames after it let any delayed tap handling run.
        screen.taskView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point.x, point.y, 0));
        screen.taskView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, point.x, point.y, 0));
        for (int i = 0; i < 5; i++) show(screen);
    }

    /** Lets the looper run, then draws the screen as a frame would (the painting view loads its tiles when drawn). */
    static void show(PaintingTaskActivity screen) throws InterruptedException {
        MainScreenStart.idle();
        View decor = screen.getWindow().getDecorView();
        // The bitmap is thrown away; only the draw pass matters. createBitmap rejects a zero width
        // or height, so the decor must already be laid out.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Opens the main screen, taps the Library picture at position and returns the painting screen it opens, loaded. */
    static PaintingTaskActivity openPicture(Context context, int position) throws InterruptedException {
        PaintingTaskListActivity main = MainScreenStart.open(context);
        RecyclerView list = MainScreenStart.shownLibraryList(main);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        MainScreenStart.idle();
        Intent painting = shadowOf(main).getNextStartedActivity();
        PaintingTaskActivity screen = Robolectric.buildActivity(PaintingTaskActivity.class, painting).setup().get();
        // Taps need both the loaded task and a ready view for coordinate conversion, so both are
        // awaited, for at most 100 frames.
        for (int round = 0; round < 100 && !(screen.taskLoaded && screen.taskView.isReady()); round++) show(screen);
        assertNotNull("the painting was not loaded", screen.paintingTask);
        return screen;
    }
}
