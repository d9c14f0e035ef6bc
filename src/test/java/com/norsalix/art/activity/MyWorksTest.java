/*
 * Makes saved works by really painting Library pictures through FinishScreenTest.openPainting. It
 * then opens My works and one work's TaskDetailDialogFragment and drives that dialog's buttons.
 * openWorkDetail sets the fields main and detail, which each test reads afterwards, so it has to
 * run before them. Pictures at positions 1 to 3 are left in progress and must appear on page 0.
 * Position 4 is painted to the end and must appear on page 1. Story chapters are marked as
 * collected so that a tap opens the dialog, and the @After method sets them back.
 */
package com.norsalix.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaFormat;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.coloring.book.festival.paint.by.numbers.R;
import com.ixvonix.lib.BadgeRepository;
import com.ixvonix.lib.PaintingTaskAdapter;
import com.ixvonix.lib.TabInfo;
import com.ixvonix.lib.TaskDetailDialogFragment;
import com.norsalix.art.activity.fragment.LocalTaskListFragment;
import com.norsalix.art.model.PaintingTask;
import com.norsalix.art.model.Section;
import com.norsalix.art.model.StoryChapterEventInfo;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.net.URI;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowToast;
import server.ContentServer;

/**
 * A picture painted in part and left is saved and My works lists it in progress; its detail dialog deletes it (from storage
 * and the list), restarts it (progress cleared) and continues it. A finished picture is listed as achieved; its dialog saves
 * it to the gallery, shares it and makes the video, which goes when the dialog closes.
 */
@RunWith(RobolectricTestRunner.class)
public class MyWorksTest {
    @Test
    public void savedWorkIsListedAndDeleted() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ContentServer server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)), new File("stubs/server/data"));
        try {
            String id = openWorkDetail(context, 1);
            // Delete first shows a second dialog, tagged "delete_confirm", and that dialog's own
            // tv_delete button does the deletion.
            detail.requireView().findViewById(R.id.tv_delete).performClick();
            MainScreenStart.idle();
            ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("delete_confirm")).requireView().findViewById(R.id.tv_delete).performClick();
            // Deletion completes later, so this polls up to 50 rounds for the status to read
            // "None".
            for (int round = 0; round < 50 && !"None".equals(BadgeRepository.getExecuteState(id).status); round++) MainScreenStart.idle();
            assertEquals("None", BadgeRepository.getExecuteState(id).status);
            // Deleting also removes the picture's stored content zip.
            assertFalse("the picture's content is still stored", new File(PaintingTask.getContentZipPath(context, id)).exists());
            for (int round = 0; round < 20; round++) MainScreenStart.idle();
            // A null id matches any My works list, which proves the list exists before the id
            // lookup is expected to fail.
            assertNotNull("My works shows no list", findWork(main.getWindow().getDecorView(), null));
            assertNull("the work is still listed", findWork(main.getWindow().getDecorView(), id));
        } finally {
            server.stop();
        }
    }

    @Test
    public void restartClearsTheWorkAndReopensItsPainting() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ContentServer server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)), new File("stubs/server/data"));
        try {
            String id = openWorkDetail(context, 2);
            detail.requireView().findViewById(R.id.tv_restart).performClick();
            MainScreenStart.idle();
            ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("restart_confirm")).requireView().findViewById(R.id.tv_restart).performClick();
            Intent painting = null;
            for (int round = 0; round < 50 && painting == null; round++) {
                MainScreenStart.idle();
                painting = shadowOf(main).getNextStartedActivity();
            }
            // The painting intent is tagged from "my_works_restart", and the record's
            // painted-sections info is now the empty string.
            assertEquals("my_works_restart", painting.getStringExtra("from"));
            assertEquals(id, painting.getStringExtra("extra_id"));
            assertEquals("", BadgeRepository.getExecuteState(id).executedSectionsInfo);
        } finally {
            server.stop();
        }
    }

    @Test
    public void continueReopensThePainting() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ContentServer server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)), new File("stubs/server/data"));
        try {
            String id = openWorkDetail(context, 3);
            // Continue has no confirmation step and starts the painting directly.
            detail.requireView().findViewById(R.id.tv_continue).performClick();
            Intent painting = null;
            for (int round = 0; round < 50 && painting == null; round++) {
                MainScreenStart.idle();
                painting = shadowOf(main).getNextStartedActivity();
            }
            assertEquals(PaintingTaskActivity.class.getName(), painting.getComponent().getClassName());
            assertEquals(id, painting.getStringExtra("extra_id"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void finishedWorkIsSavedSharedAndMadeAVideo() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // Registered before the server starts and before anything is encoded.
        withVideoEncoder();
        ContentServer server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)), new File("stubs/server/data"));
        try {
            String id = openWorkDetail(context, 4, true);
            // A finished picture has a finished image on disk, which download and share rely on.
            assertTrue("no finished image", new File(PaintingTask.getFinishedImagePath(context, id)).exists());
            // The gallery's first row gets a stream the test reads.
            ByteArrayOutputStream gallery = new ByteArrayOutputStream();
            shadowOf(context.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), gallery);
            detail.requireView().findViewById(R.id.tv_download).performClick();
            for (int round = 0; round < 50 && ShadowToast.getLatestToast() == null; round++) MainScreenStart.idle();
            assertEquals(context.getString(R.string.toast_message_download_complete), ShadowToast.getTextOfLatestToast());
            // Every JPEG file begins with the byte 0xFF, so the stream written to the gallery row
            // has to start with it.
            assertEquals("not a JPEG", (byte) 0xFF, gallery.toByteArray()[0]);
            detail.requireView().findViewById(R.id.tv_share).performClick();
            // Share offers the picture as a PNG image.
            assertEquals("image/png", startedChooser().getType());
            detail.requireView().findViewById(R.id.tv_download_video).performClick();
            Intent video = startedChooser();
            assertEquals("video/mp4", video.getType());
            // The video is written under this name in the external cache directory. Closing the
            // dialog must delete it.
            File videoFile = new File(context.getExternalCacheDir(), "paintColor.mp4");
            assertTrue("no video made", videoFile.length() > 0);
            detail.requireView().findViewById(R.id.iv_close).performClick();
            assertFalse("the video outlives the dialog", videoFile.exists());
        } finally {
            server.stop();
        }
    }

    /** A device's AVC video encoder (Robolectric has none until one is registered): it passes each frame on. */
    public static void withVideoEncoder() {
        // The input and output buffer sizes are both 1 << 20 = 1,048,576 bytes. The callback
        // copies each input buffer to its output unchanged. The method is public static, so other
        // tests can call it too.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(1 << 20, 1 << 20, (in, out) -> out.put(in)));
    }

    /** The intent that the next share chooser started from the main screen offers. */
    private Intent startedChooser() throws InterruptedException {
        Intent chooser = null;
        // Skips any started intent that is not a chooser. Each getNextStartedActivity() call takes
        // one off the queue, for up to 200 rounds.
        for (int round = 0; round < 200 && (chooser == null || !Intent.ACTION_CHOOSER.equals(chooser.getAction())); round++) {
            MainScreenStart.idle();
            chooser = shadowOf(main).getNextStartedActivity();
        }
        // Returns the intent the chooser wraps, whose type tells what is being shared.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @After
    public void chaptersCollectAgain() {
        // Sets back the collected flag that openWorkDetail set on every chapter.
        for (StoryChapterEventInfo chapter : StoryChapterEventInfo.Companion.getStoryChapterInfoMap().values()) chapter.setCollectedAll(false);
    }

    /**
     * Set by openWorkDetail. JUnit makes a new instance for each test, so both start null.
     */
    private PaintingTaskListActivity main;
    private DialogFragment detail;

    /** Paints one section of the Library picture at that position and leaves, which saves it; opens My works and taps the work; returns its id. */
    private String openWorkDetail(Context context, int position) throws Exception {
        return openWorkDetail(context, position, false);
    }

    /** As above; finished, it paints every section instead, which finishes the picture. */
    private String openWorkDetail(Context context, int position, boolean finished) throws Exception {
        // Opens the Library picture at this position in its painting screen.
        PaintingTaskActivity painting = FinishScreenTest.openPainting(context, position);
        PaintingTask task = painting.paintingTask;
        List<Section> sections = new ArrayList<>();
        // Flattens every group's sections in order, so the last one in the list is the last
        // section of the last group.
        for (PaintingTask.SectionGroup group : task.getGroupList()) sections.addAll(group.getSectionList());
        if (finished) {
            // All sections but the last are applied to the task directly. The last goes through
            // SectionCompletionListener.onSectionReveal. With 10 sections, for example, 9 are
            // applied directly and the 10th through the listener.
            for (Section section : sections.subList(0, sections.size() - 1)) task.executeSection(section);
            new SectionCompletionListener(painting).onSectionReveal(true, sections.get(sections.size() - 1));
        } else {
            // Paints only the first section, through runSectionTask with the listener. The back
            // press then leaves the painting, which saves it.
            painting.interstitialAd.runSectionTask(sections.get(0), new SectionCompletionListener(painting));
            painting.onBackPressed();
        }
        String state = finished ? "Done" : "Processing";
        // Waits, for up to 100 rounds, until a record exists and its status is "Processing", or
        // "Done" for a finished picture.
        for (int round = 0; round < 100 && (BadgeRepository.getExecuteState(task.getId()) == null || !state.equals(BadgeRepository.getExecuteState(task.getId()).status)); round++) MainScreenStart.idle();
        main = MainScreenStart.open(context);
        MainScreenStart.idle();
        // While the server's story chapter collects, a tap on a work paints it for story props; once none does, it opens its detail.
        for (StoryChapterEventInfo chapter : StoryChapterEventInfo.Companion.getStoryChapterInfoMap().values()) chapter.setCollectedAll(true);
        main.getTabView(TabInfo.TAB_INFO_MY_WORK).performClick();
        RecyclerView list = null;
        for (int round = 0; round < 100 && list == null; round++) {
            MainScreenStart.idle();
            list = findWork(main.getWindow().getDecorView(), task.getId());
        }
        assertNotNull("My works does not list the saved picture", list);
        // In-progress work must be on page 0 and finished work on page 1.
        assertEquals("listed on the wrong page", finished ? 1 : 0, ((LocalTaskListFragment) FragmentManager.findFragment(list)).getPageNumber());
        // Lays the list out so that findViewHolderForAdapterPosition finds a holder.
        FinishScreenTest.layOut(list);
        PaintingTaskAdapter adapter = (PaintingTaskAdapter) list.getAdapter();
        int at = 0;
        while (adapter.getItem(at) == null || !task.getId().equals(adapter.getItem(at).getId())) at++;
        list.findViewHolderForAdapterPosition(at).itemView.performClick();
        MainScreenStart.idle();
        // Searches every top-level fragment and its child fragments. A later match replaces an
        // earlier one, and if none is found detail keeps its previous value.
        for (Fragment page : main.getSupportFragmentManager().getFragments()) detail = findDialog(page, detail);
        assertNotNull("no detail dialog", detail);
        return task.getId();
    }

    private static DialogFragment findDialog(Fragment fragment, DialogFragment found) {
        // Returns an added TaskDetailDialogFragment as soon as it is reached. Otherwise it
        // recurses into the child fragments, passing the current match along so a later match
        // replaces it.
        if (fragment instanceof TaskDetailDialogFragment && fragment.isAdded()) return (DialogFragment) fragment;
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) found = findDialog(child, found);
        return found;
    }

    /**
     * Depth-first search that returns the first match or null. With a null id it matches any
     * RecyclerView with a PaintingTaskAdapter. Otherwise it matches only one whose adapter holds a
     * non-null item with that id.
     */
    private static RecyclerView findWork(View view, String id) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof PaintingTaskAdapter) {
            PaintingTaskAdapter adapter = (PaintingTaskAdapter) ((RecyclerView) view).getAdapter();
            if (id == null) return (RecyclerView) view;
            for (int i = 0; i < adapter.getItemCount(); i++) if (adapter.getItem(i) != null && id.equals(adapter.getItem(i).getId())) return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findWork(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }
}
