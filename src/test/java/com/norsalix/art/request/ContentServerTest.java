package com.norsalix.art.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import androidx.test.core.app.ApplicationProvider;
import com.coloring.book.festival.paint.by.numbers.R;
import com.ixvonix.lib.DebugFlags2;
import com.ixvonix.lib.Downloader;
import com.ixvonix.lib.FileDownloader;
import com.ixvonix.lib.StorageUtils;
import com.norsalix.art.model.PaintingTask;
import com.norsalix.art.model.PaintingTaskBrief;
import com.norsalix.art.model.PaintingTaskBriefList;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import retrofit2.Response;
import server.ContentServer;

/**
 * The paths TaskBriefPageDataSource and PaintingTaskLoader take (both still pending): a task list
 * page through RequestManager, and a painting's content zip through Downloader, unzipped into its
 * content folder and parsed by PaintingTask.
 */
@RunWith(RobolectricTestRunner.class)
// PaintingApplication is not in the build yet (pending.txt)
@Config(application = Application.class)
public class ContentServerTest {
    private Context app;
    private ContentServer server;

    @Before
    public void startServer() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        DebugFlags2.contextRef = new WeakReference<>(app);
        server = ContentServer.start(URI.create(app.getString(R.string.server_base_url)), new File("stubs/server/data"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void taskListPages() throws Exception {
        Response<ResultData<PaintingTaskBriefList>> first = RequestManager.api().taskList("animals", 1, 3).execute();
        Response<ResultData<PaintingTaskBriefList>> second = RequestManager.api().taskList("animals", 2, 3).execute();
        List<PaintingTaskBrief> page1 = first.body().data.getFullList();
        List<PaintingTaskBrief> page2 = second.body().data.getFullList();
        assertEquals(3, page1.size());
        assertEquals(2, page2.size());
        assertEquals("animals_1", page1.get(0).getId());
        assertEquals("animals_4", page2.get(0).getId());
        assertTrue(page1.get(0).getUrl().startsWith(app.getString(R.string.server_base_url)));
        assertEquals("theme_animals", RequestManager.api().modules().execute().body().data.get(0).getItems().get(0).getId());
        assertEquals("flowers", RequestManager.api().banners().execute().body().data.get(1).categoryKey);
        assertEquals("animal", RequestManager.api().hotWords().execute().body().data.get(0).getQuery());
        assertEquals(5, RequestManager.api().search("flower").execute().body().data.getSearchList().size());
    }

    @Test
    public void paintingDownloadsAndParses() throws Exception {
        PaintingTaskBrief brief = RequestManager.api().taskList("flowers", 1, 1).execute().body().data.getFullList().get(0);
        String id = brief.getId();
        List<String> events = new ArrayList<>();
        Downloader.download(id, brief.getUrl(), PaintingTask.getContentZipPath(app, id), new FileDownloader.Listener() {
            @Override public void onStart(String taskId) { events.add("start"); }
            @Override public void onProgress(int progress, String taskId) { }
            @Override public void onComplete(String taskId) { events.add("complete"); }
            @Override public void onError(String taskId, String errorMsg, Throwable error) { events.add(errorMsg); }
        });
        assertEquals(List.of("start", "complete"), events);

        File folder = new File(StorageUtils.getContentFolder(app, id));
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(PaintingTask.getContentZipPath(app, id)))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                try (FileOutputStream out = new FileOutputStream(new File(folder, entry.getName()))) {
                    zip.transferTo(out);
                }
            }
        }
        PaintingTask task = new PaintingTask(app, id, brief.getTitle());
        PaintingTask.parseTask(task, new String(Files.readAllBytes(new File(PaintingTask.getConfigPath(app, id)).toPath()), StandardCharsets.UTF_8));
        assertEquals(PaintingTask.Status.READY, task.getSectionInfoStatus());
        assertEquals(256, task.getWidth());
        assertEquals(brief.getSectionCount(), task.getSectionCount());
        assertTrue(new File(PaintingTask.getContourImagePath(app, id)).isFile());
    }
}
