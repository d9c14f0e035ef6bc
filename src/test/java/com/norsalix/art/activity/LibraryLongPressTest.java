/*
 * Checks that a long press on the first Library picture shows LongPressHintDialog, that a tap on
 * the dialog's outside view closes it, and that a second long press shows it again. The list is
 * found by polling the decor view with MainScreenStart.libraryList and is then laid out by hand.
 * findDialog looks for the dialog anywhere in the fragment tree.
 */
package com.norsalix.art.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.coloring.book.festival.paint.by.numbers.R;
import com.ixvonix.lib.LongPressHintDialog;
import java.io.File;
import java.net.URI;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.ContentServer;

/** A long press on a Library picture shows its preview dialog. */
@RunWith(RobolectricTestRunner.class)
public class LibraryLongPressTest {
    @Test
    public void longPressOnALibraryPictureShowsItsPreview() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ContentServer server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)), new File("stubs/server/data"));
        try {
            PaintingTaskListActivity main = MainScreenStart.open(context);
            RecyclerView list = null;
            // Up to 100 idle rounds wait for a painting-task list with a first item to appear on
            // screen.
            for (int round = 0; round < 100 && list == null; round++) {
                MainScreenStart.idle();
                list = MainScreenStart.libraryList(main.getWindow().getDecorView());
            }
            assertNotNull("no Library picture shown", list);
            // Layout is repeated over ten idle rounds, so view holders get bound for items that
            // arrive between rounds. findViewHolderForAdapterPosition(0) returns null for an item
            // never laid out.
            for (int round = 0; round < 10; round++) {
                MainScreenStart.idle();
                list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 320, 2000);
            }
            // performLongClick returns true only when a long-click listener consumed the press.
            assertTrue("the long press was not taken", list.findViewHolderForAdapterPosition(0).itemView.performLongClick());
            for (int round = 0; round < 10; round++) MainScreenStart.idle();
            LongPressHintDialog dialog = findDialog(main.getSupportFragmentManager());
            assertNotNull("no preview dialog shown", dialog);

            // A tap outside closes the preview; a later long press shows it again.
            dialog.getView().findViewById(R.id.outside).performClick();
            for (int round = 0; round < 10; round++) MainScreenStart.idle();
            // A closed dialog is no longer added, so findDialog returns null for it.
            assertNull("the preview stayed open", findDialog(main.getSupportFragmentManager()));
            assertTrue("the second long press was not taken", list.findViewHolderForAdapterPosition(0).itemView.performLongClick());
            for (int round = 0; round < 10; round++) MainScreenStart.idle();
            assertNotNull("no preview dialog shown after the first was closed", findDialog(main.getSupportFragmentManager()));
        } finally {
            server.stop();
        }
    }

    /**
     * Searches the fragment tree depth first and returns the first added LongPressHintDialog.
     * Children of a fragment that is not added are skipped, and null means none was found.
     */
    private static LongPressHintDialog findDialog(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof LongPressHintDialog && fragment.isAdded()) return (LongPressHintDialog) fragment;
            LongPressHintDialog found = fragment.isAdded() ? findDialog(fragment.getChildFragmentManager()) : null;
            if (found != null) return found;
        }
        return null;
    }
}
