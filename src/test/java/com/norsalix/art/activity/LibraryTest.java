package com.norsalix.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.content.Context;
import androidx.paging.PagedList;
import androidx.test.core.app.ApplicationProvider;
import com.coloring.book.festival.paint.by.numbers.R;
import com.ixvonix.lib.GalleryRefreshListener;
import com.ixvonix.lib.PaintingTaskListAdapter;
import com.ixvonix.lib.PaintingTaskListContainerFragment;
import com.norsalix.art.activity.fragment.PaintingTaskListFragment;
import com.norsalix.art.model.PaintingTaskBrief;
import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.ContentServer;

/** The Library tab: a tap on a category tab shows that category's pictures; pulling the list down loads it again. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    @Test
    public void categoryTabShowsItsPicturesAndPullReloads() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ContentServer server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)), new File("stubs/server/data"));
        try {
            PaintingTaskListActivity main = MainScreenStart.open(context);
            PaintingTaskListContainerFragment library = (PaintingTaskListContainerFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
            for (int round = 0; round < 100 && library.taskLists == null; round++) MainScreenStart.idle();
            library.getTabLayout().getTabAt(library.getPagerAdapter().getPageIndex("abstract")).view.performClick();
            PaintingTaskListFragment page = (PaintingTaskListFragment) library.getPagerAdapter().getItem(library.getPager().getCurrentItem());
            assertEquals(List.of("abstract_1", "abstract_2", "abstract_3", "abstract_4", "abstract_5"), shown(page));

            // The page's model holds the list the page shows; a pull makes it load a new one.
            PagedList<PaintingTaskBrief> before = page.model.getTaskList().getValue();
            // What a finished pull calls: the listener the page gives its refresh layout (the pull's own
            // animation needs animator frames, which stop running in a JVM that earlier tests used).
            new GalleryRefreshListener(page, 9).onRefresh(page.getRefreshLayout());
            for (int round = 0; round < 100 && page.model.getTaskList().getValue() == before; round++) MainScreenStart.idle();
            assertNotSame("pulling the list down loaded nothing again", before, page.model.getTaskList().getValue());
            assertEquals(List.of("abstract_1", "abstract_2", "abstract_3", "abstract_4", "abstract_5"), shown(page));
        } finally {
            server.stop();
        }
    }

    private static List<String> shown(PaintingTaskListFragment page) throws InterruptedException {
        List<String> ids = new ArrayList<>();
        for (int round = 0; round < 100 && ids.isEmpty(); round++) {
            MainScreenStart.idle();
            PaintingTaskListAdapter adapter = page.taskRecyclerView == null ? null : (PaintingTaskListAdapter) page.taskRecyclerView.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                PaintingTaskBrief brief = adapter.getItem(i);
                if (brief != null) ids.add(brief.getId());
            }
        }
        return ids;
    }
}
