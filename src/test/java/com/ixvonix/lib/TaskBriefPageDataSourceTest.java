/*
 * Builds a data source through PaintingTaskDataSourceFactory for the "flowers" category and calls
 * its loadInitial on a plain background thread against the local content server. The briefs from
 * the callback are collected and then checked to carry the category prefix and to be findable in
 * BadgeRepository by id. The server is stopped in finally.
 */
package com.ixvonix.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.paging.PageKeyedDataSource;
import androidx.test.core.app.ApplicationProvider;
import com.coloring.book.festival.paint.by.numbers.R;
import com.norsalix.art.model.PaintingTaskBrief;
import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.ContentServer;

/** The library's paged source reads a category's first page from the server and stores each brief for the screens opened by id. */
@RunWith(RobolectricTestRunner.class)
public class TaskBriefPageDataSourceTest {
    @Test
    public void firstPageComesFromServerAndBriefsAreStored() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ContentServer server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)), new File("stubs/server/data"));
        try {
            // create() returns the factory's DataSource type, so it is cast to
            // TaskBriefPageDataSource to call loadInitial directly.
            TaskBriefPageDataSource source = (TaskBriefPageDataSource) new PaintingTaskDataSourceFactory("flowers", true, false, true).create();
            // The list is filled on the loader thread and read after join(), and join makes those
            // additions visible to the test thread.
            List<PaintingTaskBrief> page = new ArrayList<>();
            // The paging library loads off the main thread; the database refuses the main thread.
            Thread loader = new Thread(() -> source.loadInitial(new PageKeyedDataSource.LoadInitialParams<>(20, false), new PageKeyedDataSource.LoadInitialCallback<Integer, PaintingTaskBrief>() {
                @Override
                public void onResult(@NonNull List<PaintingTaskBrief> data, int position, int totalCount, Integer previousPageKey, Integer nextPageKey) {
                    page.addAll(data);
                }

                @Override
                public void onResult(@NonNull List<PaintingTaskBrief> data, Integer previousPageKey, Integer nextPageKey) {
                    page.addAll(data);
                }
            }));
            loader.start();
            loader.join();
            // The stub server holds five flower briefs, so five arrive even though 20 were
            // requested.
            assertEquals(5, page.size());
            for (PaintingTaskBrief brief : page) {
                assertTrue(brief.getId().startsWith("flowers_"));
                // Each brief is stored in BadgeRepository, which is where screens opened by id
                // look it up.
                assertNotNull(BadgeRepository.getBrief(brief.getId()));
            }
        } finally {
            server.stop();
        }
    }
}
