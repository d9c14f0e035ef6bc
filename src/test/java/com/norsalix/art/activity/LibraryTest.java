package com.norsalix.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.coloring.book.festival.paint.by.numbers.R;
import com.google.android.material.tabs.TabLayout;
import com.ixvonix.lib.BannerRotator;
import com.ixvonix.lib.GalleryRefreshListener;
import com.ixvonix.lib.ItemModel;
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

/** The Library tab: a tap on a category tab (by its name) shows that category's pictures; pulling the list down loads it again; a tap on the category banner opens its picture. */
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
            TabLayout tabs = library.getTabLayout(); // the category is chosen by its tab's name, as a user does
            for (int i = 0; i < tabs.getTabCount(); i++) if ("Abstract".contentEquals(String.valueOf(tabs.getTabAt(i).getText()))) tabs.getTabAt(i).view.performClick();
            assertEquals(library.getPagerAdapter().getPageIndex("abstract"), library.getPager().getCurrentItem());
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

            // A tap on the category banner opens the picture it shows.
            RecyclerView banners = (RecyclerView) library.getBannerPager().getChildAt(0);
            Intent opened = null;
            String shownId = null;
            for (int round = 0; round < 100 && opened == null; round++) {
                banners.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(160, View.MeasureSpec.EXACTLY));
                banners.layout(0, 0, 320, 160);
                MainScreenStart.idle();
                int position = library.getBannerPager().getCurrentItem();
                RecyclerView.ViewHolder holder = banners.findViewHolderForAdapterPosition(position);
                ItemModel banner = library.getBannerPagerAdapter().getBanner(position);
                if (holder == null || !(banner instanceof BannerRotator) || ((BannerRotator) banner).index < 0) continue;
                shownId = ((BannerRotator) banner).previews.get(((BannerRotator) banner).index).getId();
                holder.itemView.performClick();
                opened = shadowOf(main).getNextStartedActivity();
            }
            assertNotNull("a tap on the banner opened nothing", opened);
            assertEquals(shownId, opened.getStringExtra("extra_id"));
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
