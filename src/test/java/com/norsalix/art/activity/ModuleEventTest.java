/*
 * Drives the event module on the stub server. From the Themes tab it opens the fifth module, then
 * that module's first theme, and checks that ModuleEventDetailActivity puts the theme's two
 * pictures into one Group. A tapped picture leads to painting. A finish screen built for it
 * continues to the "colour next" screen for the picture not yet painted. Both pictures are then
 * recorded as Done in BadgeRepository. The reward screen that opens must add 30 diamonds on the
 * first touch and nothing on a second. A separate test drives the colour-next screen alone from a
 * hand-built intent.
 */
package com.norsalix.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.coloring.book.festival.paint.by.numbers.R;
import com.ixvonix.lib.BadgeRepository;
import com.ixvonix.lib.PrefsUtils;
import com.ixvonix.lib.TabInfo;
import com.norsalix.art.model.ExecuteStatus;
import com.norsalix.art.model.Group;
import java.io.File;
import java.net.URI;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import server.ContentServer;

/**
 * The server's event module, opened from the Themes tab: its theme opens the module event screen, which groups the theme's pictures
 * into one part and opens a tapped one; once both are painted the part's reward screen opens and grants its diamonds once.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleEventTest {
    @Test
    public void eventModuleGroupsItsPicturesAndGrantsItsRewardOnce() throws Exception {
        // The rows pulse their gift icon without end: frames run only as the clock moves on.
        ShadowChoreographer.setPaused(true);
        Context context = ApplicationProvider.getApplicationContext();
        ContentServer server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)), new File("stubs/server/data"));
        try {
            PaintingTaskListActivity main = MainScreenStart.open(context);
            MainScreenStart.idle();
            main.getTabView(TabInfo.TAB_INFO_MODULE).performClick();
            RecyclerView modules = null;
            // Counts adapter items, not laid-out children, and waits for at least five because the
            // tap below uses position 4.
            for (int round = 0; round < 100 && (modules == null || modules.getAdapter().getItemCount() < 5); round++) {
                MainScreenStart.idle();
                modules = main.findViewById(R.id.rv_module_list);
            }
            MainScreenStart.tapItem(modules, 4);
            // The module tap is expected to start ModuleThemeActivity; it is built from that
            // intent so it gets the module's extras.
            ModuleThemeActivity themes = Robolectric.buildActivity(ModuleThemeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            RecyclerView themeList = themes.findViewById(R.id.rv_module_themes);
            // The theme list's adapter appears once the themes load, so this polls up to 100
            // rounds for it.
            for (int round = 0; round < 100 && themeList.getAdapter() == null; round++) MainScreenStart.idle();
            MainScreenStart.tapItem(themeList, 0);
            Intent intent = shadowOf(themes).getNextStartedActivity();
            assertEquals(ModuleEventDetailActivity.class.getName(), intent.getComponent().getClassName());
            ModuleEventDetailActivity detail = Robolectric.buildActivity(ModuleEventDetailActivity.class, intent).setup().get();
            // Reads the screen's adapter items directly and stops polling once the first arrives.
            for (int round = 0; round < 100 && detail.adapter.items.isEmpty(); round++) MainScreenStart.idle();
            // Exactly one item: the theme's pictures form a single group.
            assertEquals(1, detail.adapter.items.size());
            Group group = (Group) detail.adapter.items.get(0);
            assertEquals("Spring week", group.getName());
            assertEquals(2, group.getTaskCount());
            assertEquals("flowers_1", group.getColoringList().get(0).getId());
            RecyclerView list = detail.findViewById(R.id.rv_event_detail);
            MainScreenStart.idle();
            // The group's picture cells are in the view holder at adapter position 1. cl_task_2 is
            // the second picture, which the extra below confirms is flowers_2.
            list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cl_task_2).performClick();
            Intent painting = shadowOf(detail).getNextStartedActivity();
            assertEquals(PaintingTaskActivity.class.getName(), painting.getComponent().getClassName());
            assertEquals("flowers_2", painting.getStringExtra("extra_id"));
            // Painted, its finish screen (the painting screen hands it the module key) sets the group, and Continue opens
            // "colour next" for the group's first picture not painted.
            assertEquals("module_event", painting.getStringExtra("extra_module_key"));
            // Built directly with createIntent, without painting, for flowers_2. "module_event" is
            // passed both as the second and as the last argument, and the empty strings fill the
            // other parameters.
            TaskFinishedWithRecommendListActivity finish = Robolectric.buildActivity(TaskFinishedWithRecommendListActivity.class,
                    TaskFinishedWithRecommendListActivity.createIntent(context, "flowers_2", "module_event", 0, "", "", "", "", "module_event")).setup().get();
            // layOut gives the finish list a size so its rows bind. The loop then waits up to 50
            // rounds for the next task brief, so onContinue runs with it set.
            FinishScreenTest.layOut(finish.findViewById(R.id.rv_finish_with_recommend_list));
            for (int round = 0; round < 50 && finish.getNextTaskBrief() == null; round++) MainScreenStart.idle();
            finish.onContinue(true);
            Intent next = shadowOf(finish).getNextStartedActivity();
            assertEquals(ModuleEventColorNextActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("flowers_1", next.getStringExtra("extra_next_task_id"));
            // Two pictures in the group with flowers_2 finished gives a finish count of 1, and
            // flowers_1 is the first not painted.
            assertEquals(1, next.getIntExtra("extra_group_finish_count", 0));

            // Records both pictures as Done on a separate thread. join() waits for both records to
            // be written before polling for the screen the detail activity starts in response.
            Thread paint = new Thread(() -> { for (int i = 1; i <= 2; i++) BadgeRepository.insertRecord("flowers_" + i, "", ExecuteStatus.Done, 0, -1, false); });
            paint.start();
            paint.join();
            for (int round = 0; round < 100 && shadowOf(detail).peekNextStartedActivity() == null; round++) MainScreenStart.idle();
            // group is the same object read from the adapter earlier, and it now reports 2
            // finished, equal to its task count.
            assertEquals(2, group.getFinishCount());
            ModuleEventFinishActivity screen = Robolectric.buildActivity(ModuleEventFinishActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
            // Diamond count before the touch, the baseline for the later before + 30 checks.
            int before = screen.diamondViewModel.getDiamondCount().getValue();
            long now = SystemClock.uptimeMillis();
            // A single ACTION_DOWN at (5, 5) is the only input the reward screen gets. The same
            // timestamps are reused for the second touch.
            screen.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
            for (int round = 0; round < 50 && !screen.isFinishing(); round++) MainScreenStart.idle();
            assertTrue(screen.isFinishing());
            assertEquals(before + 30, (int) screen.diamondViewModel.getDiamondCount().getValue());
            // The claim is recorded under its key in the prefModuleEventRewardClaimed string set.
            assertTrue(PrefsUtils.getStringSet(context, "prefModuleEventRewardClaimed").contains("module_event_spring_week"));
            screen.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
            // Five rounds run unconditionally so that any second grant would have landed before
            // the count is checked.
            for (int round = 0; round < 5; round++) MainScreenStart.idle();
            assertEquals(before + 30, (int) screen.diamondViewModel.getDiamondCount().getValue());
        } finally {
            server.stop();
        }
    }

    @Test
    public void colorNextShowsGroupProgressAndOpensNextPicture() throws Exception {
        // Frames are paused as in the test above, so they run only as the clock moves.
        ShadowChoreographer.setPaused(true);
        Context context = ApplicationProvider.getApplicationContext();
        // Extras as a finish screen would set them: flowers_3 is next, and 2 of 5 pictures in the
        // group are done.
        Intent intent = new Intent(context, ModuleEventColorNextActivity.class).putExtra("extra_module_key", "module_event")
                .putExtra("extra_next_task_id", "flowers_3").putExtra("extra_group_finish_count", 2).putExtra("extra_group_task_count", 5);
        ModuleEventColorNextActivity screen = Robolectric.buildActivity(ModuleEventColorNextActivity.class, intent).setup().get();
        MainScreenStart.idle();
        // The subtitle is the formatted string with the finish count first and the task count
        // second, here 2 and 5.
        assertEquals(context.getString(R.string.module_event_color_next_subtitle, 2, 5), ((TextView) screen.findViewById(R.id.tv_subtitle)).getText().toString());
        // The diamond container is hidden with INVISIBLE, so it keeps its space in the layout.
        assertEquals(View.INVISIBLE, screen.diamondContainer.getVisibility());
        screen.findViewById(R.id.tv_color_next).performClick();
        Intent painting = shadowOf(screen).getNextStartedActivity();
        assertEquals("flowers_3", painting.getStringExtra("extra_id"));
        // Tapping colour next both starts the painting and finishes this screen.
        assertTrue(screen.isFinishing());
    }
}
