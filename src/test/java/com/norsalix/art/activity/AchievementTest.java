/*
 * Drives the achievements flow under Robolectric. A finished badge quest is saved to the database
 * on a worker thread, the content server is started from local stub files, and the main screen is
 * switched to the My Works tab. The test checks that the more icon launches AchievementActivity.
 * It then builds that activity from the intent the badge-list row starts, taps the first badge to
 * open its detail dialog and claims the first reward. The hint count read before any click is the
 * baseline the claim must raise by three, and the server is stopped in finally whatever fails.
 */
package com.norsalix.art.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.coloring.book.festival.paint.by.numbers.R;
import com.ixvonix.lib.AppDatabase;
import com.ixvonix.lib.BadgeQuestData;
import com.ixvonix.lib.BadgeRepository;
import com.ixvonix.lib.TabInfo;
import java.io.File;
import java.net.URI;
import java.util.concurrent.Executors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import server.ContentServer;

/** My Works' honour row and its more icon open the achievements page; a finished badge quest shows its progress and its hint reward is granted once claimed. */
@RunWith(RobolectricTestRunner.class)
public class AchievementTest {
    @Test
    public void finishedQuestShowsProgressAndGrantsItsHints() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // A quest whose pictures are all painted, stored as the badge list stores the server's quests.
        Executors.newSingleThreadExecutor().submit(() -> AppDatabase.Companion.getInstance().getBadgeStore().save(new BadgeQuestData("badge_flowers",
                "Flower quest", "Paint the flowers", null, null, 0L, 3, 0, 0, 0, "flowers_1, flowers_2", "", "flowers_1, flowers_2", null))).get();
        // Baseline taken before any click, so the final check compares a difference and holds
        // whatever hint count the app starts with.
        int hints = context.getSharedPreferences("misc_prefs", Context.MODE_PRIVATE).getInt("prefHintCount", 0);
        ContentServer server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)), new File("stubs/server/data"));
        try {
            PaintingTaskListActivity main = MainScreenStart.open(context);
            main.getTabView(TabInfo.TAB_INFO_MY_WORK).performClick();
            // Lets the tab switch's posted work run before the honour row's views are looked up.
            MainScreenStart.idle();
            main.findViewById(R.id.iv_achievement_more).performClick();
            // getNextStartedActivity consumes the intent it returns, so the next call sees only
            // the intent started by the badge-list row.
            assertEquals(AchievementActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            main.findViewById(R.id.cl_achievement_badge_list).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            AchievementActivity honour = Robolectric.buildActivity(AchievementActivity.class, next).setup().get();
            RecyclerView badges = honour.findViewById(R.id.rv_item_list);
            // The badge list fills asynchronously, so this idles up to 100 rounds until a row
            // exists; getChildAt(0) is null if none ever appears.
            for (int i = 0; i < 100 && badges.getChildCount() == 0; i++) MainScreenStart.idle();
            badges.getChildAt(0).performClick();
            MainScreenStart.idle();
            DialogFragment detail = (DialogFragment) honour.getSupportFragmentManager().findFragmentByTag("badge_quest_detail");
            RecyclerView quest = detail.requireView().findViewById(R.id.rv_item_list);
            // The detail dialog's list binds after the dialog is shown, so this idles at most 50
            // rounds until the title view exists.
            for (int i = 0; i < 50 && quest.findViewById(R.id.tv_quest_title) == null; i++) MainScreenStart.idle();
            assertEquals("Flower quest", ((TextView) quest.findViewById(R.id.tv_quest_title)).getText().toString());
            // The expected progress of 2 matches the two picture ids listed in the saved quest.
            assertEquals("2", ((TextView) quest.findViewById(R.id.tv_quest_progress)).getText().toString());
            quest.findViewById(R.id.ll_first_reward).performClick();
            // A fixed ten idle rounds give the claim's grant time to reach shared preferences
            // before the count is read.
            for (int i = 0; i < 10; i++) MainScreenStart.idle();
            assertEquals(hints + 3, context.getSharedPreferences("misc_prefs", Context.MODE_PRIVATE).getInt("prefHintCount", 0));
            // Reads the stored quest back off the main thread; 1 in firstRewardClaimed shows the
            // claim was persisted, not only credited to the hint count.
            assertEquals(1, Executors.newSingleThreadExecutor().submit(() -> BadgeRepository.findBadge("badge_flowers").firstRewardClaimed).get().intValue());
        } finally {
            server.stop();
        }
    }
}
