/*
 * Reacts to each Resource update for one screen, chosen once by mode. The list branch either shows
 * loading, rebuilds the adapter for module lists and starts badge loading, or settles the list
 * state. The princess event branch binds task views along with their lock state. The finish branch
 * fills the preview and enables saving. The default branch stores the task detail and updates its
 * preview. Every branch casts the value to Resource and ignores a null one.
 */
package com.ixvonix.lib;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.RecyclerView;

import com.coloring.book.festival.paint.by.numbers.R;
import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity;
import com.norsalix.art.activity.fragment.PaintingTaskListFragment;
import com.norsalix.art.activity.fragment.ListCollectStatusCallback;
import com.norsalix.art.model.PaintingTask;
import com.norsalix.art.model.PaintingTaskBrief;
import com.norsalix.art.model.PaintingTaskBriefList;
import com.norsalix.art.model.PrincessEventInfo;
import com.norsalix.art.view.PrincessEventTaskView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

/**
 * One observer type serves four screens. The mode picks the branch: 0 for the task list, 1 for
 * the princess event, 3 for the finish screen, and anything else for the task detail dialog.
 */
public final class PaintingTaskObserver implements Observer {
    /**
     * Fixed by the constructor: the two-argument form sets 2, which the switch handles in its
     * default branch; the four-argument form sets 3; the three-argument form takes any value.
     */
    public final /* synthetic */ int mode;
    public final FragmentActivity activity;
    public final Fragment fragment;
    /**
     * Set only by the four-argument constructor and read only in mode 3, which uses it instead of
     * fragment.
     */
    public TaskFinishedWithRecommendListActivity finishedActivity;
    /**
     * The id whose finished image the mode 3 branch shows.
     */
    public String taskId;
    public String from;
    public PaintingTaskObserver(FragmentActivity activity, TaskDetailDialogFragment taskDetailDialogFragment) {
        this.mode = 2;
        this.activity = activity;
        this.fragment = taskDetailDialogFragment;
    }


    /** The finish screen's form (mode 3): the finished task's picture, for download, share and the preview replay. */
    public PaintingTaskObserver(FragmentActivity activity, TaskFinishedWithRecommendListActivity finishedActivity, String taskId, String from) {
        // Passes a null fragment; the mode 3 branch reads finishedActivity instead.
        this(null, activity, 3);
        this.finishedActivity = finishedActivity;
        this.taskId = taskId;
        this.from = from;
    }

    //Fragment and 激活按钮时 的 回调函数
    public PaintingTaskObserver(Fragment fragment, FragmentActivity activity, int i) {
        // Values other than 0, 1 and 3 reach the default branch, which casts fragment to
        // TaskDetailDialogFragment.
        this.mode = i;
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object t) {
        boolean z1;
        List<PaintingTaskBrief> displayList;
        switch (this.mode) {
            case 0:
                PaintingTaskListFragment paintingTaskListFragment = (PaintingTaskListFragment) this.fragment;
                Context context = this.activity;
                Resource resource = (Resource) t;
                List<TaskItem> list = PaintingTaskListFragment.enterAdLocations;
                Intrinsics.checkNotNullParameter(paintingTaskListFragment, "this$0");
                Intrinsics.checkNotNullParameter(context, "$parentActivity");
                if (resource != null) {
                    PaintingTaskBriefList paintingTaskBriefList = (PaintingTaskBriefList) resource.data;
                    displayList = paintingTaskBriefList != null ? paintingTaskBriefList.getDisplayList() : null;
                } else {
                    displayList = null;
                }
                // Nothing happens when the Resource or its status is null.
                if (!(resource == null || resource.status == null)) {
                    // LOADING only calls showLoading; every other status falls through to the
                    // result handling below.
                    if (resource.status == LoadState.LOADING) {
                        paintingTaskListFragment.showLoading();
                    } else {
                        // z records whether badge loading was started; it stays false unless the
                        // status is SUCCESS with a non-null display list.
                        boolean z = false;
                        if (resource.status == LoadState.SUCCESS) {
                            LinkedHashMap obj = EventCache.cache;
                            String taskListKey = paintingTaskListFragment.getTaskListKey();
                            // A null key is looked up as the empty string instead of null.
                            if (taskListKey == null) {
                                taskListKey = "";
                            }
                            Integer num = (Integer) EventCache.counts.get(taskListKey);
                            // Only a count of exactly 1 marks a module list; for example, a
                            // missing entry or a count of 2 gives false.
                            if ((num != null ? num.intValue() : 0) == 1) {
                                z1 = true;
                            } else {
                                z1 = false;
                            }
                            paintingTaskListFragment.isModuleTaskList = z1;
                            // For a module list a new adapter replaces the fragment's current one;
                            // it is stored even when taskRecyclerView is null, but listeners are
                            // attached and the view updated only when the view exists.
                            if (z1) {
                                Context applicationContext = context.getApplicationContext();
                                Intrinsics.checkNotNullExpressionValue(applicationContext, "parentActivity.applicationContext");
                                Boolean bool = AppConfig.enableModule;
                                // A null AppConfig.enableModule throws here.
                                Intrinsics.checkNotNullExpressionValue(bool, "enableModule");
                                boolean booleanValue = bool.booleanValue();
                                PaintingTaskListAdapter paintingTaskListAdapter = new PaintingTaskListAdapter(applicationContext, false, true, true, true, true, 2, false, 1, paintingTaskListFragment, booleanValue, false, false, null, false);
                                paintingTaskListFragment.paintingTaskAdapter = paintingTaskListAdapter;
                                RecyclerView recyclerView = paintingTaskListFragment.taskRecyclerView;
                                if (recyclerView != null) {
                                    paintingTaskListAdapter.itemActionListener = paintingTaskListFragment.taskClickListener;
                                    PaintingTaskListAdapter.ResultListener resultCallback = paintingTaskListFragment.adapterListener;
                                    Intrinsics.checkNotNullParameter(resultCallback, "listener");
                                    paintingTaskListAdapter.resultListener = resultCallback;
                                    recyclerView.setAdapter(paintingTaskListAdapter);
                                }
                            }
                            PaintingTaskBriefList paintingTaskBriefList2 = (PaintingTaskBriefList) resource.data;
                            if (paintingTaskBriefList2 != null) {
                                List<PaintingTaskBrief> displayList2 = paintingTaskBriefList2.getDisplayList();
                                if (displayList2 != null) {
                                    BadgeRepository badgeRepository = BadgeRepository.INSTANCE;
                                    // Badge loading starts with a callback holding the list and
                                    // the fragment, and setting z makes the code below skip
                                    // updateListState.
                                    BadgeRepository.loadBadges(false, new ListCollectStatusCallback(displayList2, paintingTaskListFragment));
                                    z = true;
                                }
                            }
                        }
                        // Computed for every non-loading status, including success, and stored as
                        // shouldReloadOnResume.
                        boolean isError = resource.isError();
                        paintingTaskListFragment.shouldReloadOnResume = isError;
                        // Example: SUCCESS with null data leaves z false, so
                        // updateListState(false) runs; a non-success status also lands here, with
                        // its own isError value.
                        if (!z) {
                            paintingTaskListFragment.updateListState(isError);
                            return;
                        }
                        return;
                    }
                }
                return;
            case 1:
                PrincessEventFragment princessEventFragment = (PrincessEventFragment) this.fragment;
                FragmentActivity fragmentActivity = (FragmentActivity) this.activity;
                Resource resource3 = (Resource) t;
                Intrinsics.checkNotNullParameter(princessEventFragment, "this$0");
                Intrinsics.checkNotNullParameter(fragmentActivity, "$parentActivity");
                LoadState loadState;
                // Branches on the status's position in LoadState: 0 binds the tasks, 1 hides
                // loading and shows a failure toast, 2 shows loading, and any other position or a
                // null status does nothing.
                if (resource3 != null && (loadState = resource3.status) != null) {
                    int ordinal = loadState.ordinal();
                    if (ordinal == 0) {
                        princessEventFragment.hideLoading();
                        PagedList pagedList = (PagedList) resource3.data;
                        // Null data after hideLoading leaves the views unchanged.
                        if (pagedList != null) {
                            PrincessEventInfo instance = PrincessEventInfo.Companion.getPrincessEventInfo();
                            int capacity = CollectionUtils.collectionSizeOrDefault(pagedList, 10);
                            ArrayList<String> arrayList = new ArrayList<>(capacity);
                            Iterator it = pagedList.iterator();
                            while (it.hasNext()) {
                                arrayList.add(((PaintingTaskBrief) it.next()).getId());
                            }
                            // The ids go to the shared PrincessEventInfo in list order before any
                            // view is bound.
                            instance.updateTaskIdList(arrayList);
                            Iterator it2 = pagedList.iterator();
                            int i5 = 0;
                            while (it2.hasNext()) {
                                Object next2 = it2.next();
                                int i6 = i5 + 1;
                                // The index can only be negative after more than Integer.MAX_VALUE
                                // items wrap the int, which throwIndexOverflow reports.
                                if (i5 >= 0) {
                                    PaintingTaskBrief paintingTaskBrief = (PaintingTaskBrief) next2;
                                    PrincessEventTaskView taskView = princessEventFragment.getTaskView(i5);
                                    // Positions for which getTaskView returns null are skipped;
                                    // the item is still counted, so later items keep their index.
                                    if (taskView != null) {
                                        Intrinsics.checkNotNullExpressionValue(paintingTaskBrief, "taskBrief");
                                        taskView.setTask(paintingTaskBrief);
                                        taskView.setOnClickListener(princessEventFragment.retryAction);
                                        // Locked unless the id is in the unlocked list; for
                                        // example, with unlocked ids [a, b], task c is locked and
                                        // task a is open.
                                        taskView.setLock(!PrincessEventInfo.Companion.getPrincessEventInfo().getUnlockedTaskIdList().contains(paintingTaskBrief.getId()));
                                    }
                                } else {
                                    CollectionUtils.throwIndexOverflow();
                                    throw null;
                                }
                                i5 = i6;
                            }
                        }
                        return;
                    } else if (ordinal == 1) {
                        princessEventFragment.hideLoading();
                        ToastHelper.Companion.makeText(fragmentActivity, R.string.toast_message_failed_to_fetch_picture, 1).show();
                        return;
                    } else if (ordinal != 2) {
                        return;
                    } else {
                        princessEventFragment.showLoading();
                        return;
                    }
                } else {
                    return;
                }
            case 3: {
                Resource resource5 = (Resource) t;
                // Only a successful Resource with data continues; loading and error updates are
                // ignored here.
                if (resource5 == null || !resource5.isSuccess() || resource5.data == null) {
                    return;
                }
                PaintingTask task = (PaintingTask) resource5.data;
                TaskFinishedWithRecommendListActivity screen = finishedActivity;
                screen.paintingTask = task;
                // Save and share, bound disabled while the task was loading, can run now that it is here.
                for (View view : new View[] {screen.getIvDownload(), screen.getTvDownload(), screen.getIvShare(), screen.getTvShare()}) {
                    if (view != null) view.setEnabled(true);
                }
                PaintingTaskBrief brief = screen.getTaskBrief();
                // Blind rendering is used only when a brief exists and reports isBlind; a null
                // brief gives false.
                TaskPreviewRenderer renderer = new TaskPreviewRenderer(task, screen.calculatePreviewSize(), brief != null && brief.isBlind());
                renderer.prepare(screen);
                screen.setPreviewRenderer(renderer);
                // The replay draws the sections in the order they were painted.
                screen.setAnimFrameList(new ArrayList<>(task.getExecutedSectionList()));
                // The image path comes from the constructor's taskId, not from the loaded task.
                screen.showPreviewImage(taskId, PaintingTask.getFinishedImagePath(screen, taskId));
                screen.startPreviewAnimation(task);
                return;
            }
            default:
                FragmentActivity fragmentActivity3 = this.activity;
                TaskDetailDialogFragment taskDetailDialogFragment = (TaskDetailDialogFragment) this.fragment;
                Resource resource4 = (Resource) t;
                List<TaskItem> list3 = TaskDetailDialogFragment.myWorkContinueLocations;
                Intrinsics.checkNotNullParameter(fragmentActivity3, "$parentActivity");
                Intrinsics.checkNotNullParameter(taskDetailDialogFragment, "this$0");
                Objects.toString(resource4 != null ? (PaintingTask) resource4.data : null);
                if (resource4 != null && resource4.isLoading()) {
                    taskDetailDialogFragment.showProgress(false);
                }
                if (resource4 != null) {
                    PaintingTask paintingTask2 = (PaintingTask) resource4.data;
                    // Only a successful update with data stores the task; anything else returns
                    // without change.
                    if (paintingTask2 != null && resource4.isSuccess()) {
                        taskDetailDialogFragment.task = paintingTask2;
                        View view = taskDetailDialogFragment.ivPreviewAnimation;
                        if (view != null) {
                            // postUiUpdate is called right after the runnable is queued on the
                            // preview view, without waiting for it to run.
                            view.post(new DispatchRunnable(taskDetailDialogFragment, 21));
                            taskDetailDialogFragment.postUiUpdate();
                            return;
                        } else {
                            // A null preview view throws UninitializedPropertyAccessException
                            // after task has already been assigned.
                            Intrinsics.throwUninitializedPropertyAccessException("ivPreviewAnimation");
                            throw null;
                        }
                    }
                    return;
                }
                return;
        }
    }
}
