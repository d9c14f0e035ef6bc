/*
 * Idle-queue callback that runs deferred work when the gallery's task-list page at position is
 * shown. It selects that tab, then uses the fragment's arguments to scroll to a requested subpage
 * and, for a target list key, select the matching tab and possibly observe an event view model's
 * task list. If no refresh is in progress, it then logs a gallery-show analytics event whose
 * source comes from one-shot static flags and launches a follow-up coroutine in the fragment's
 * lifecycle scope. Finally it marks the fragment visible and returns false, so it runs once.
 */
package com.ixvonix.lib;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.MessageQueue;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.norsalix.art.tasklist.LibraryTaskData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class GalleryIdleHandler implements MessageQueue.IdleHandler {
    public final PaintingTaskListContainerFragment fragment;
    public final int position;

    @Override
    public final boolean queueIdle() {
        PaintingTaskListContainerFragment fragment = this.fragment;
        int pageIndex = this.position;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.onTaskTabSelected(pageIndex);
        Activity parent = fragment.getActivity();
        if (parent != null) {
            Bundle bundle = fragment.getArguments();
            if (bundle != null) {
                // The subpage value may name an achievement rather than a list key: the first task
                // list whose getAchievement equals it supplies its getKey instead. Example:
                // argument "a1" matching a list keyed "k7" scrolls to "k7"; with no match the raw
                // value is used.
                String moveSubpageKey = bundle.getString("key_move_to_subpage_key");
                if (moveSubpageKey != null) {
                    List<? extends LibraryTaskData> list = fragment.taskLists;
                    if (list != null) {
                        Iterator it = list.iterator();
                        Object obj;
                        while (true) {
                            if (it.hasNext()) {
                                Object next = it.next();
                                if (Intrinsics.areEqual(((LibraryTaskData) next).getAchievement(), moveSubpageKey)) {
                                    obj = next;
                                    break;
                                }
                            } else {
                                obj = null;
                                break;
                            }
                        }
                        LibraryTaskData libraryTaskData = (LibraryTaskData) obj;
                        // A matching list with a null key leaves the original argument value in
                        // place.
                        if (libraryTaskData != null) {
                            String key = libraryTaskData.getKey();
                            if (key != null) {
                                moveSubpageKey = key;
                            }
                        }
                    }
                    fragment.scrollToTaskByKey(moveSubpageKey);
                }
                // targetValue picks the list to open; themeKey, when also present, starts the
                // event view model path.
                final String targetKey = bundle.getString("targetValue");
                final String targetTime = bundle.getString("themeKey");
                if (targetKey != null) {
                    List<? extends LibraryTaskData> tasks = fragment.taskLists;
                    if (tasks != null) {
                        int index = 0;
                        // index starts at 0, and every list whose key equals targetKey has its tab
                        // selected; the loop does not stop at the first match.
                        for (Object obj : tasks) {
                            final int nextIndex = index + 1;
                            // This negative check trips only if the counter overflows int.
                            if (index < 0) {
                                CollectionUtils.throwIndexOverflow();
                                throw null;
                            }
                            if (Intrinsics.areEqual(((LibraryTaskData) obj).getKey(), targetKey)) {
                                fragment.selectTaskListTab(index, false);
                                FragmentActivity hostActivity = fragment.getActivity();
                                // Without a host activity the loop ends and no view model is
                                // created.
                                if (hostActivity == null) {
                                    break;
                                }
                                if (targetTime != null) {
                                    Application application = parent.getApplication();
                                    Intrinsics.checkNotNullExpressionValue(application, "parentActivity.application");
                                    // The provider is scoped to the fragment, so later calls get
                                    // the fragment's existing EasterTaskViewModel rather than a
                                    // new one.
                                    EasterViewModelFactory factory = new EasterViewModelFactory(application, targetKey);
                                    final ViewModel viewModel = new ViewModelProvider(fragment, factory).get(EasterTaskViewModel.class);
                                    Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(\n     …istViewModel::class.java)");
                                    final EasterTaskViewModel easterTaskViewModel = (EasterTaskViewModel) viewModel;
                                    LiveData liveData = easterTaskViewModel.getTaskList();
                                    // A fresh flag shared with the observer, which also receives
                                    // both keys, the view model, the activity, the fragment and
                                    // the live data itself.
                                    final BooleanHolder easterIslandLoadedAndShown = new BooleanHolder();
                                    MutableLiveData mutableLiveData = (MutableLiveData) liveData;
                                    EasterTaskListObserver observer = new EasterTaskListObserver(easterIslandLoadedAndShown, targetKey, targetTime, easterTaskViewModel, hostActivity, fragment, mutableLiveData);
                                    // Binding to the view lifecycle owner stops delivery once the
                                    // fragment's view is destroyed.
                                    liveData.observe(fragment.getViewLifecycleOwner(), observer);
                                }
                            }
                            index = nextIndex;
                        }
                    }
                }
            }
        }
        FragmentActivity activity = fragment.getActivity();
        // isRefreshing is set before the work, so a later idle pass skips the logging and launch.
        if (activity != null && !fragment.isRefreshing) {
            fragment.isRefreshing = true;
            BooleanHolder isDefault = new BooleanHolder();
            isDefault.value = true;
            Bundle params = new Bundle();
            int currentIndex = PaintingTaskListContainerFragment.currentPageIndex;
            // A category is added only when the static page index falls inside the task lists;
            // with no lists the size counts as 0 and nothing is added.
            if (currentIndex >= 0) {
                List<? extends LibraryTaskData> taskList = fragment.taskLists;
                if (currentIndex < (taskList != null ? taskList.size() : 0)) {
                    ArrayList<? extends Object> arrayList = fragment.taskLists;
                    LibraryTaskData currentTask = arrayList != null ? (LibraryTaskData) CollectionUtils.getOrNull(PaintingTaskListContainerFragment.currentPageIndex, arrayList) : null;
                    params.putString("category", currentTask != null ? currentTask.getKey() : null);
                }
            }
            // Flags are checked in the order honor, push, mywork; only the first one set is
            // consumed and cleared, and others stay set for a later call. With none set, isDefault
            // stays true.
            if (PaintingTaskListContainerFragment.libraryLoadedFlag) {
                PaintingTaskListContainerFragment.libraryLoadedFlag = false;
                isDefault.value = false;
                params.putString("from", "honor");
            } else if (PaintingTaskListContainerFragment.isFromPush) {
                PaintingTaskListContainerFragment.isFromPush = false;
                isDefault.value = false;
                params.putString("from", "push");
            } else if (PaintingTaskListContainerFragment.cardListLoadedFlag) {
                PaintingTaskListContainerFragment.cardListLoadedFlag = false;
                isDefault.value = false;
                params.putString("from", "mywork");
            }
            // The event name is "Gallery_DefaultCategory_show" when no source flag was set,
            // otherwise "Gallery_Category_show".
            Analytics.logEvent(params, StringUtils.newBuilder("Gallery").append(isDefault.value ? "_DefaultCategory" : "_Category").append("_show").toString());
            LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(fragment);
            // The launched task receives the same isDefault holder and params bundle that were
            // just logged.
            CoroutineLauncher.launch(lifecycleScope, null, new GalleryShowEventTask(fragment, activity, isDefault, params, null), 2);
        }
        fragment.isVisibleToUser = true;
        fragment.showCollectHint();
        // Returning false removes this handler from the message queue after one run.
        return false;
    }

    public GalleryIdleHandler(PaintingTaskListContainerFragment fragment, int i) {
        this.fragment = fragment;
        this.position = i;
    }
}
