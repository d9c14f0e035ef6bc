package com.norsalix.art.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.DefaultTaskExecutor;
import androidx.core.content.FileProvider;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import com.coloring.book.festival.paint.by.numbers.R;
import com.ixvonix.lib.BadgeRepository;
import com.ixvonix.lib.CardEventRegistry;
import com.ixvonix.lib.Resource;
import com.ixvonix.lib.TabInfo;
import com.ixvonix.lib.EventListFragment;
import com.norsalix.art.model.EventItemList;
import com.norsalix.art.model.ExecuteStatus;
import com.ixvonix.lib.PaintingTaskListAdapter;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Executors;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Test helper: starts the app as the launcher does (splash, then the main screen it opens) and lets the main looper run. */
public final class MainScreenStart {
    private MainScreenStart() {}

    static SplashActivity splash(Context context) {
        return splash(context, new Intent());
    }

    /** The launcher started with these extras (a push's target, as a tap on its notification gives). */
    static SplashActivity splash(Context context, Intent extras) {
        forgetLostWork(context);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).putExtras(extras);
        return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    public static PaintingTaskListActivity open(Context context) {
        return start(context).get();
    }

    /** As open, keeping the main screen's controller (to pause and resume it). */
    public static ActivityController<PaintingTaskListActivity> start(Context context) {
        return main(shadowOf(splash(context)).getNextStartedActivity());
    }

    /** The main screen the splash hands on to; a launch promotion it opens over itself is closed at once, as a user closes it. */
    static ActivityController<PaintingTaskListActivity> main(Intent next) {
        ActivityController<PaintingTaskListActivity> main = Robolectric.buildActivity(PaintingTaskListActivity.class, next).setup();
        Intent promotion = shadowOf(main.get()).peekNextStartedActivity();
        if (promotion != null && "openscreen".equals(promotion.getStringExtra("from"))) shadowOf(main.get()).getNextStartedActivity();
        return main;
    }

    /**
     * The app's database outlives a test, but Robolectric gives each test fresh files: each server picture whose files
     * are gone loses, as the app's own delete does it (off the main thread), its saved progress and its download; and
     * FileProvider forgets the earlier tests' folders, which it keeps in a static cache; and lifecycle's shared view model
     * factory forgets the earlier test's Application (it would hand the models that screens make by default its files); and
     * the app's event list gets the list that an earlier test's load posted when that test ended (Robolectric empties the
     * main looper between tests, and LiveData posts nothing more while a posted value waits: the list would stay "loading").
     */
    static void forgetLostWork(Context context) {
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
            Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("_instance");
            factory.setAccessible(true);
            factory.set(null, null);
            MutableLiveData<Resource<EventItemList>> events = CardEventRegistry.eventListRepository.getValue().getEventList();
            Field pending = LiveData.class.getDeclaredField("mPendingData");
            Field notSet = LiveData.class.getDeclaredField("NOT_SET");
            Field lock = LiveData.class.getDeclaredField("mDataLock");
            Field post = LiveData.class.getDeclaredField("mPostValueRunnable");
            Field delegate = ArchTaskExecutor.class.getDeclaredField("mDelegate");
            Field mainHandler = DefaultTaskExecutor.class.getDeclaredField("mMainHandler");
            for (Field f : new Field[] {pending, notSet, lock, post, delegate, mainHandler}) f.setAccessible(true);
            // A posted value whose post is no longer queued on the main looper was lost with the earlier test's looper.
            Handler main = (Handler) mainHandler.get(delegate.get(ArchTaskExecutor.getInstance()));
            Object posted;
            synchronized (lock.get(events)) {
                posted = pending.get(events);
                if (posted == notSet.get(null) || (main != null && main.hasCallbacks((Runnable) post.get(events)))) posted = null;
                else pending.set(events, notSet.get(null));
            }
            if (posted != null) events.setValue((Resource<EventItemList>) posted);
            Executors.newSingleThreadExecutor().submit(() -> {
                for (File zip : new File("stubs/server/data/content").listFiles()) {
                    String id = zip.getName().replace(".zip", "");
                    if (new File(context.getFilesDir(), "painting/" + id).exists()) continue;
                    if (BadgeRepository.getExecuteState(id) != null) BadgeRepository.insertRecord(id, "", ExecuteStatus.None, 0, -1, false);
                    BadgeRepository.deleteResource(id);
                }
            }).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the main screen's Event tab and returns it once its theme and card rows hold the server's events. */
    public static EventListFragment eventTab(PaintingTaskListActivity main) throws InterruptedException {
        idle();
        main.getTabView(TabInfo.TAB_INFO_EVENT).performClick();
        idle();
        EventListFragment events = (EventListFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
        for (int round = 0; round < 100 && (events.themeEventAdapter.items.isEmpty() || events.cardEventAdapter.events.isEmpty()); round++) idle();
        return events;
    }

    /** Opens the Event tab and taps the theme event row with this id, as a user does; its screen opens over the main screen. */
    public static void themeEvent(PaintingTaskListActivity main, String id) throws InterruptedException {
        EventListFragment tab = eventTab(main);
        int position = 0;
        while (!id.equals(tab.themeEventAdapter.items.get(position).getId())) position++;
        tapItem(tab.rvThemeEventList, position);
    }

    /** Moves the main looper's clock on by 100 ms and gives background threads time to post back. */
    public static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(50);
    }

    /** Scrolls the list to this position, lays it out (Robolectric runs no layout pass of its own) and taps the item there. */
    public static void tapItem(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        for (int i = 0; i < 20 && list.findViewHolderForAdapterPosition(position) == null; i++) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            idle();
        }
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Waits for the main screen's Library pictures and lays their list out (Robolectric runs no layout pass of its own). */
    static RecyclerView shownLibraryList(Activity main) throws InterruptedException {
        RecyclerView list = null;
        for (int round = 0; round < 100 && list == null; round++) {
            idle();
            list = libraryList(main.getWindow().getDecorView());
        }
        assertNotNull("no Library picture shown", list);
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 2000);
        return list;
    }

    /** The first list on screen that holds Library pictures (a painting-task list with items). */
    static RecyclerView libraryList(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof PaintingTaskListAdapter
                && ((RecyclerView) view).getAdapter().getItemCount() > 0
                && ((PaintingTaskListAdapter) ((RecyclerView) view).getAdapter()).getItem(0) != null) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = libraryList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
