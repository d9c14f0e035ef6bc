/*
 * Opens the main screen against the stub content server, switches to the Themes tab and taps one
 * module row by position. It builds the module detail activity from the intent that tap started,
 * then reads the picture ids its task list holds. openModule checks the row's title and the detail
 * screen's title on the way. shown polls until the list holds at least one item. One case covers
 * the module at position 0, and one covers the daily module at position 3, which also gets the
 * daily adapter.
 */
package com.norsalix.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.coloring.book.festival.paint.by.numbers.R;
import com.ixvonix.lib.DailyDetailAdapter;
import com.ixvonix.lib.PaintingTaskListAdapter;
import com.ixvonix.lib.TabInfo;
import com.norsalix.art.model.PaintingTaskBrief;
import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import server.ContentServer;

/** The Themes tab lists the server's modules; a tap on one opens its detail screen with the module's pictures. */
@RunWith(RobolectricTestRunner.class)
public class ModuleDetailTest {
    @Test
    public void moduleTabOpensModuleWithItsPictures() throws Exception {
        ModuleDetailActivity detail = openModule(0, "Animals");
        // List.equals is used, so the ids must come in exactly this order with nothing extra.
        assertEquals(List.of("animals_1", "animals_2", "animals_3", "animals_4", "animals_5"), shown(detail));
    }

    /** Type 4 (daily) takes the daily layout and adapter. */
    @Test
    public void dailyModuleShowsDailyPictures() throws Exception {
        ModuleDetailActivity detail = openModule(3, "Daily");
        // shown later casts this same adapter to PaintingTaskListAdapter, so DailyDetailAdapter
        // has to be assignable to it for that cast to pass.
        assertTrue(((RecyclerView) detail.findViewById(R.id.task_list)).getAdapter() instanceof DailyDetailAdapter);
        assertEquals(List.of("daily_1", "daily_2", "daily_3"), shown(detail));
    }

    /**
     * index is the row's position among the module list's laid-out children, and title is the text
     * that row must show. The server runs only while this method runs, so the detail list's first
     * load is awaited here before finally stops it.
     */
    private static ModuleDetailActivity openModule(int index, String title) throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ContentServer server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)), new File("stubs/server/data"));
        try {
            PaintingTaskListActivity main = MainScreenStart.open(context);
            MainScreenStart.idle();
            main.getTabView(TabInfo.TAB_INFO_MODULE).performClick();
            RecyclerView modules = null;
            // Polls until the list exists and has more than index child views, because
            // getChildAt(index) below needs that row laid out; for example, index 3 needs at least
            // 4 children.
            for (int round = 0; round < 100 && (modules == null || modules.getChildCount() <= index); round++) {
                MainScreenStart.idle();
                modules = main.findViewById(R.id.rv_module_list);
            }
            // Each module row is itself a TextView whose text is the module title.
            assertEquals(title, ((TextView) modules.getChildAt(index)).getText().toString());
            modules.getChildAt(index).performClick();
            // Building from the intent the click started gives the detail screen the same extras a
            // real launch would.
            ModuleDetailActivity detail = Robolectric.buildActivity(ModuleDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            assertEquals(title, ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
            shown(detail); // waits, while the server runs, until the list has loaded
            return detail;
        } finally {
            server.stop();
        }
    }

    /**
     * Each round reads the current adapter. The method returns the ids of its non-null items in
     * adapter order once at least one exists. After 100 empty rounds it returns an empty list,
     * which the callers' equality checks then reject.
     */
    private static List<String> shown(ModuleDetailActivity detail) throws InterruptedException {
        List<String> ids = new ArrayList<>();
        for (int round = 0; round < 100 && ids.isEmpty(); round++) {
            MainScreenStart.idle();
            PaintingTaskListAdapter adapter = (PaintingTaskListAdapter) ((RecyclerView) detail.findViewById(R.id.task_list)).getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                PaintingTaskBrief brief = adapter.getItem(i);
                if (brief != null) ids.add(brief.getId());
            }
        }
        return ids;
    }
}
