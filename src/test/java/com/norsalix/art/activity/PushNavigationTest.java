/*
 * Checks where the main screen lands for each kind of push. launch starts SplashActivity with the
 * push's extras and builds the main screen from the intent the splash started. The tests then
 * inspect the tab fragment in R.id.content, the category the Library pager shows, or the activity
 * or fragment the main screen opened next. The Library, theme and event cases need the stub
 * ContentServer and poll the looper up to 100 rounds while content loads. The My Works and Daily
 * case runs without a server.
 */
package com.norsalix.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.coloring.book.festival.paint.by.numbers.R;
import com.ixvonix.lib.DailyLegacyFragment;
import com.ixvonix.lib.EventListFragment;
import com.ixvonix.lib.MyWorksFragment;
import com.ixvonix.lib.PaintingTaskListAdapter;
import com.ixvonix.lib.PaintingTaskListContainerFragment;
import com.ixvonix.lib.PrincessEventFragment;
import com.ixvonix.lib.TabInfo;
import java.io.File;
import java.net.URI;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import server.ContentServer;

/** A push's extras, handed on by the launcher, land the main screen on the push's page. */
@RunWith(RobolectricTestRunner.class)
public class PushNavigationTest {
    @Test
    public void libraryPushesSelectTheirCategory() throws Exception {
        // 103 names the category under key_move_to_subpage_key, 70 under targetValue.
        assertEquals("flowers", categoryAfterPush(103, "flowers"));
        // Each call to categoryAfterPush starts and stops its own server.
        assertEquals("abstract", categoryAfterPush(70, "abstract"));
    }

    @Test
    public void myWorksPushAndMovePageExtraOpenTheirTabs() throws Exception {
        // targetType 99999 carries no targetValue and is expected to open My Works.
        Intent push = new Intent().putExtra("targetType", 99999);
        assertTrue(tabFragment(launch(push)) instanceof MyWorksFragment);
        // key_move_to_page takes a TabInfo ordinal instead of a push type; here it is the Daily
        // tab's.
        Intent page = new Intent().putExtra("key_move_to_page", TabInfo.TAB_INFO_DAILY.ordinal());
        assertTrue(tabFragment(launch(page)) instanceof DailyLegacyFragment);
    }

    @Test
    public void themePushOpensThemeDetailWithItsPictures() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ContentServer server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)), new File("stubs/server/data"));
        try {
            // Push 110 names a theme id in targetValue.
            PaintingTaskListActivity main = launch(new Intent().putExtra("targetType", 110).putExtra("targetValue", "theme_flowers"));
            Intent next = null;
            // The detail screen starts only after content loads, so this polls;
            // getNextStartedActivity consumes the intent it returns.
            for (int round = 0; round < 100 && next == null; round++) {
                MainScreenStart.idle();
                next = shadowOf(main).getNextStartedActivity();
            }
            ModuleDetailActivity detail = Robolectric.buildActivity(ModuleDetailActivity.class, next).setup().get();
            assertEquals("Flowers", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
            PaintingTaskListAdapter adapter = (PaintingTaskListAdapter) ((RecyclerView) detail.findViewById(R.id.task_list)).getAdapter();
            for (int round = 0; round < 100 && adapter.getItemCount() == 0; round++) MainScreenStart.idle();
            // The stub data is expected to hold exactly five pictures for theme_flowers, each with
            // an id starting with flowers_.
            assertEquals(5, adapter.getItemCount());
            for (int i = 0; i < 5; i++) assertTrue(adapter.getItem(i).getId().startsWith("flowers_"));

            // Push 71 names a module and a theme in it ("<module>@@<theme>"): the Themes tab opens that theme.
            PaintingTaskListActivity pushed = launch(new Intent().putExtra("targetType", 71).putExtra("targetValue", "flowers@@theme_flowers"));
            // Push 71 first starts a second main screen, and that second screen is the one that
            // opens the theme. It is built through MainScreenStart.main from the pushed screen's
            // started intent.
            PaintingTaskListActivity themes = MainScreenStart.main(shadowOf(pushed).getNextStartedActivity()).get();
            Intent theme = null;
            for (int round = 0; round < 100 && theme == null; round++) {
                MainScreenStart.idle();
                theme = shadowOf(themes).getNextStartedActivity();
            }
            assertNotNull("push 71 opened only the Themes tab", theme);
            // Only the theme id extra is checked, not the target class.
            assertEquals("theme_flowers", theme.getStringExtra(ModuleDetailActivity.EXTRA_MODULE_THEME_ID));
        } finally {
            server.stop();
        }
    }

    @Test
    public void eventPushOpensItsEventOverTheEventTab() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ContentServer server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)), new File("stubs/server/data"));
        try {
            // Push 112 names one event: the Event tab opens and, once its list is in, that event's own screen.
            PaintingTaskListActivity main = launch(new Intent().putExtra("targetType", 112).putExtra("targetValue", "princess_event"));
            // The Event tab fragment is in place right after launch; the event's own fragment
            // arrives later.
            assertTrue(tabFragment(main) instanceof EventListFragment);
            // The event fragment is looked up by the event id from targetValue, used as its tag.
            for (int round = 0; round < 100 && main.getSupportFragmentManager().findFragmentByTag("princess_event") == null; round++) MainScreenStart.idle();
            assertTrue(main.getSupportFragmentManager().findFragmentByTag("princess_event") instanceof PrincessEventFragment);
        } finally {
            server.stop();
        }
    }

    /**
     * Returns whichever category shows after at most 100 rounds. A wrong or missing one is
     * returned as is and fails the caller's assertEquals instead of hanging.
     */
    private static String categoryAfterPush(int targetType, String category) throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ContentServer server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)), new File("stubs/server/data"));
        try {
            PaintingTaskListActivity main = launch(new Intent().putExtra("targetType", targetType).putExtra("targetValue", category));
            PaintingTaskListContainerFragment library = (PaintingTaskListContainerFragment) tabFragment(main);
            for (int round = 0; round < 100 && !category.equals(shownCategory(library)); round++) MainScreenStart.idle();
            return shownCategory(library);
        } finally {
            server.stop();
        }
    }

    private static String shownCategory(PaintingTaskListContainerFragment library) {
        // A null taskLists means the Library has not loaded its categories, giving null. Otherwise
        // the result is the key of the list at the pager's current page.
        return library.taskLists == null ? null : library.taskLists.get(library.pager.getCurrentItem()).getKey();
    }

    /** Starts the launcher with the push's extras, as a tap on the notification does, and opens the screen it hands on to. */
    private static PaintingTaskListActivity launch(Intent extras) throws InterruptedException {
        SplashActivity splash = MainScreenStart.splash(ApplicationProvider.getApplicationContext(), extras);
        // Whatever extras the splash passes on reach the main screen through this intent.
        PaintingTaskListActivity main = MainScreenStart.main(shadowOf(splash).getNextStartedActivity()).get();
        MainScreenStart.idle();
        return main;
    }

    private static Fragment tabFragment(PaintingTaskListActivity main) {
        // R.id.content holds the fragment of the tab currently shown.
        return main.getSupportFragmentManager().findFragmentById(R.id.content);
    }
}
