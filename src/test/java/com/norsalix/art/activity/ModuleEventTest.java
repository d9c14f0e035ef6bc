package com.norsalix.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.coloring.book.festival.paint.by.numbers.R;
import com.ixvonix.lib.PrefsUtils;
import com.norsalix.art.model.GoToThemeIntentType;
import com.norsalix.art.model.Group;
import com.norsalix.art.model.Module;
import com.norsalix.art.model.PaintingTaskBrief;
import java.io.File;
import java.net.URI;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import server.ContentServer;

/** A module event's theme opens its detail screen, which groups the theme's pictures from the server into one part; its finish screen grants the reward. */
@RunWith(RobolectricTestRunner.class)
public class ModuleEventTest {
    @Test
    public void eventModuleThemeGroupsItsPicturesAndOpensOne() throws Exception {
        // The rows pulse their gift icon without end: frames run only as the clock moves on.
        ShadowChoreographer.setPaused(true);
        Context context = ApplicationProvider.getApplicationContext();
        ContentServer server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)), new File("stubs/server/data"));
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            PaintingTaskBrief theme = new PaintingTaskBrief();
            theme.setId("flowers");
            theme.setTitle("Flower week");
            Module module = new Module("module_event", Module.TYPE_EVENT, "Events", null, Collections.singletonList(theme));
            Intent intent = PaintingTaskListActivity.IntentFactory.resolveGoToThemeIntents(host, Collections.singletonList(module), "flowers", null)
                    .get(GoToThemeIntentType.Direct);
            assertEquals(ModuleEventDetailActivity.class.getName(), intent.getComponent().getClassName());
            ModuleEventDetailActivity detail = Robolectric.buildActivity(ModuleEventDetailActivity.class, intent).setup().get();
            for (int round = 0; round < 100 && detail.adapter.items.isEmpty(); round++) MainScreenStart.idle();
            assertEquals(1, detail.adapter.items.size());
            Group group = (Group) detail.adapter.items.get(0);
            assertEquals("Flower week", group.getName());
            assertEquals(5, group.getTaskCount());
            for (PaintingTaskBrief brief : group.getColoringList()) assertTrue(brief.getId().startsWith("flowers_"));
            RecyclerView list = detail.findViewById(R.id.rv_event_detail);
            MainScreenStart.idle();
            list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cl_task_2).performClick();
            Intent painting = shadowOf(detail).getNextStartedActivity();
            assertEquals(PaintingTaskActivity.class.getName(), painting.getComponent().getClassName());
            assertEquals(group.getColoringList().get(1).getId(), painting.getStringExtra("extra_id"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void finishedModuleEventGrantsItsRewardOnce() throws Exception {
        ShadowChoreographer.setPaused(true);
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(context, ModuleEventFinishActivity.class)
                .putExtra("extra_module_theme_id", "module_event_flowers").putExtra("extra_diamond_count", 25);
        ModuleEventFinishActivity screen = Robolectric.buildActivity(ModuleEventFinishActivity.class, intent).setup().get();
        int before = screen.diamondViewModel.getDiamondCount().getValue();
        long now = SystemClock.uptimeMillis();
        screen.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        for (int round = 0; round < 50 && !screen.isFinishing(); round++) MainScreenStart.idle();
        assertTrue(screen.isFinishing());
        assertEquals(before + 25, (int) screen.diamondViewModel.getDiamondCount().getValue());
        assertTrue(PrefsUtils.getStringSet(context, "prefModuleEventRewardClaimed").contains("module_event_flowers"));
        screen.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        for (int round = 0; round < 5; round++) MainScreenStart.idle();
        assertEquals(before + 25, (int) screen.diamondViewModel.getDiamondCount().getValue());
    }

    @Test
    public void colorNextShowsGroupProgressAndOpensNextPicture() throws Exception {
        ShadowChoreographer.setPaused(true);
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(context, ModuleEventColorNextActivity.class).putExtra("extra_module_key", "module_event")
                .putExtra("extra_next_task_id", "flowers_3").putExtra("extra_group_finish_count", 2).putExtra("extra_group_task_count", 5);
        ModuleEventColorNextActivity screen = Robolectric.buildActivity(ModuleEventColorNextActivity.class, intent).setup().get();
        MainScreenStart.idle();
        assertEquals(context.getString(R.string.module_event_color_next_subtitle, 2, 5), ((TextView) screen.findViewById(R.id.tv_subtitle)).getText().toString());
        assertEquals(View.INVISIBLE, screen.diamondContainer.getVisibility());
        screen.findViewById(R.id.tv_color_next).performClick();
        Intent painting = shadowOf(screen).getNextStartedActivity();
        assertEquals("flowers_3", painting.getStringExtra("extra_id"));
        assertTrue(screen.isFinishing());
    }
}
