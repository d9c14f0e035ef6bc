/*
 * One Observer class serves several screens: the kind fixed at construction selects the branch of
 * onChanged. target and extra are cast to that branch's owner and helper, so a mismatched pair
 * fails with ClassCastException on the first change. Kind 0 expects Integer values and kind 3
 * ignores the value. The other kinds expect a Resource whose status and data drive the screen's
 * loading, error and content states. Every branch touches views or activity fields directly, so it
 * relies on LiveData calling observers on the main thread.
 */
package com.ixvonix.lib;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import com.coloring.book.festival.paint.by.numbers.R;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.norsalix.art.activity.ModuleEventColorNextActivity;
import com.norsalix.art.activity.PaintingTaskActivity;
import com.norsalix.art.activity.PaintingTaskListActivity;
import com.norsalix.art.model.PaintingTask;
import com.norsalix.art.model.FuriousRacingEventInfo;
import com.norsalix.art.model.PaintingTaskBrief;
import com.norsalix.art.view.FuriousRacingTaskView;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

// Shared observer: kind 0 handles hint reward updates, kind 1 the painting screen's task load, kind
// 2 the module event's next task, kind 3 the puzzle dialog's tasks, any other kind the furious
// racing task list.
public final class TaskObserver implements androidx.lifecycle.Observer {

    /**
     * 0 to 3 are tested; every other value takes the task-list branch, so target and extra must
     * match that branch's casts.
     */
    public final int kind;
    public final Object target;
    /**
     * For kind 0, a Ref.ObjectRef holding the observer to remove from rewardState after a reward.
     * For kind 1, the task id string. Kinds 2 and 3 ignore it. Other kinds use it as the parent
     * FragmentActivity for toasts.
     */
    public final Object extra;

    public TaskObserver(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        // Stays null unless the task-list branch finds the fixed id.
        Object matchedTask = null;
        switch (this.kind) {
            case 0:
                PaintingTaskListActivity paintingTaskListActivity = (PaintingTaskListActivity) this.target;
                final kotlin.jvm.internal.Ref.ObjectRef observerRef = (kotlin.jvm.internal.Ref.ObjectRef) this.extra;
                Integer num = (Integer) value;
                Intrinsics.checkNotNullParameter(paintingTaskListActivity, "this$0");
                Intrinsics.checkNotNullParameter(observerRef, "$observer");
                // A null reward value is ignored and leaves the observer registered.
                if (num != null) {
                    paintingTaskListActivity.rewardReceived = true;
                    HintRewardViewModel hintRewardViewModel = paintingTaskListActivity.hintRewardViewModel;
                    // hintRewardViewModel must be initialised before any reward arrives, otherwise
                    // this throws.
                    if (hintRewardViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("hintRewardViewModel");
                        throw null;
                    }
                    PaintingTaskListActivity.IntentFactory.showRewardNotify(paintingTaskListActivity, num);
                    // After the reward is shown, the observer held in observerRef is removed from
                    // rewardState, so later values are not handled. An empty ref leaves it
                    // registered.
                    Observer observer = (Observer) observerRef.element;
                    if (observer != null) {
                        HintRewardViewModel hintRewardViewModel2 = paintingTaskListActivity.hintRewardViewModel;
                        if (hintRewardViewModel2 != null) {
                            hintRewardViewModel2.rewardState.removeObserver(observer);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("hintRewardViewModel");
                            throw null;
                        }
                    }
                    return;
                }
                return;
            case 1: {
                // The painting screen's task: loading shows the loading view, an error closes the
                // screen, a loaded task gets its painted layer, contour, colour bar and progress.
                final PaintingTaskActivity activity = (PaintingTaskActivity) this.target;
                final Resource resource = (Resource) value;
                // A null resource or status is ignored, keeping the current screen state.
                if (resource == null || resource.status == null) {
                    return;
                }
                if (resource.status == LoadState.LOADING) {
                    activity.showLoading();
                    return;
                }
                final PaintingTask task = (PaintingTask) resource.data;
                // An error, or a success without data, shows a toast and closes the screen.
                if (resource.status == LoadState.ERROR || task == null) {
                    ToastHelper.Companion.makeText(activity, R.string.toast_message_failed_to_fetch_picture, 1).show();
                    activity.finish();
                    return;
                }
                // One holder instance is shared by the activity's interstitialAd field and the
                // task view.
                final PaintingTaskHolder holder = new PaintingTaskHolder(task);
                activity.paintingTask = task;
                activity.interstitialAd = holder;
                activity.taskView.holder = holder;
                // extra is the task id, used to find the contour image that becomes the view's
                // base image.
                activity.taskView.setImage(ImageSource.uri(PaintingTask.getContourImagePath(activity, (String) this.extra)));
                // Group activation runs first, so submitGroupList and updateGroupSelection see the
                // updated task state.
                task.checkActivateGroup(true);
                activity.submitGroupList();
                activity.updateGroupSelection();
                activity.initProgress();
                // taskLoaded is set only on this success path, just before the loading view is
                // hidden.
                activity.taskLoaded = true;
                activity.hideLoading();
                return;
            }
            case 2: {
                // The next task of a module event loads ahead: the loading view shows meanwhile,
                // then the task's outline fills the preview.
                final ModuleEventColorNextActivity nextActivity = (ModuleEventColorNextActivity) this.target;
                final Resource next = (Resource) value;
                if (next == null) {
                    return;
                }
                // The loading view is visible only while LOADING; error and success both hide it.
                nextActivity.findViewById(R.id.loading).setVisibility(next.status == LoadState.LOADING ? View.VISIBLE : View.GONE);
                // A failed load leaves the preview unchanged; only a successful load with data
                // draws the contour for that task's id.
                if (next.status == LoadState.SUCCESS && next.data != null) {
                    final ImageView preview = nextActivity.findViewById(R.id.iv_preview);
                    GlideLoader.load(preview, PaintingTask.getContourImagePath(nextActivity, ((PaintingTask) next.data).getId())).into(preview);
                }
                return;
            }
            case 3: {
                // A task change redraws the puzzle dialog's task views and colour button.
                final PuzzleEventDialog puzzleEventDialog = (PuzzleEventDialog) this.target;
                // Any change triggers a full redraw of the dialog's task views and colour button.
                puzzleEventDialog.refreshTaskViews();
                puzzleEventDialog.updateColorButton();
                return;
            }
            default:
                final FuriousRacingEventFragment furiousRacingEventFragment = (FuriousRacingEventFragment) this.target;
                final FragmentActivity fragmentActivity = (FragmentActivity) this.extra;
                Resource resource = (Resource) value;
                int firstIndex = FuriousRacingEventFragment.FIRST_INDEX;
                Intrinsics.checkNotNullParameter(furiousRacingEventFragment, "this$0");
                Intrinsics.checkNotNullParameter(fragmentActivity, "$parentActivity");
                if (resource != null) {
                    LoadState loadState = resource.status;
                    if (loadState != null) {
                        // Ordinal 0 fills the views, 1 shows a failure toast and 2 shows loading;
                        // anything else does nothing. The mapping follows LoadState's constant
                        // order, so reordering those constants changes this branch.
                        int ordinal = loadState.ordinal();
                        if (ordinal == 0) {
                            furiousRacingEventFragment.hideLoading();
                            // data is read as a PagedList of PaintingTaskBrief. A null list skips
                            // this fill step, and the later steps check for null on their own.
                            Iterable tasks = (PagedList) resource.data;
                            if (tasks != null) {
                                int index = 0;
                                for (Object task : tasks) {
                                    int nextIndex = index + 1;
                                    // index only goes negative after int overflow, which this
                                    // guard turns into an exception.
                                    if (index < 0) {
                                        CollectionUtils.throwIndexOverflow();
                                        throw null;
                                    }
                                    PaintingTaskBrief paintingTaskBrief = (PaintingTaskBrief) task;
                                    // Only the first six tasks have a view slot.
                                    FuriousRacingTaskView furiousRacingTaskView;
                                    // Each of the six task views must be initialised before data
                                    // arrives, or this access throws. A seventh task and any later
                                    // ones get null and are skipped.
                                    if (index == 0) {
                                        furiousRacingTaskView = furiousRacingEventFragment.taskView1;
                                        if (furiousRacingTaskView == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("taskView1");
                                            throw null;
                                        }
                                    } else if (index == 1) {
                                        furiousRacingTaskView = furiousRacingEventFragment.taskView2;
                                        if (furiousRacingTaskView == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("taskView2");
                                            throw null;
                                        }
                                    } else if (index == 2) {
                                        furiousRacingTaskView = furiousRacingEventFragment.taskView3;
                                        if (furiousRacingTaskView == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("taskView3");
                                            throw null;
                                        }
                                    } else if (index == 3) {
                                        furiousRacingTaskView = furiousRacingEventFragment.taskView4;
                                        if (furiousRacingTaskView == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("taskView4");
                                            throw null;
                                        }
                                    } else if (index == 4) {
                                        furiousRacingTaskView = furiousRacingEventFragment.taskView5;
                                        if (furiousRacingTaskView == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("taskView5");
                                            throw null;
                                        }
                                    } else if (index == 5) {
                                        furiousRacingTaskView = furiousRacingEventFragment.taskView6;
                                        if (furiousRacingTaskView == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("taskView6");
                                            throw null;
                                        }
                                    } else {
                                        furiousRacingTaskView = null;
                                    }
                                    if (furiousRacingTaskView != null) {
                                        Intrinsics.checkNotNullExpressionValue(paintingTaskBrief, "taskBrief");
                                        furiousRacingTaskView.setTask(paintingTaskBrief);
                                        // Every filled view gets a new ClickRouter for the
                                        // fragment with the same code 22.
                                        furiousRacingTaskView.setOnClickListener(new ClickRouter(furiousRacingEventFragment, 22));
                                    }
                                    index = nextIndex;
                                }
                            }
                            // The event info receives the ids of all tasks in list order, not only
                            // the six shown; eight tasks give an eight-id list.
                            Iterable iterable = (PagedList) resource.data;
                            if (iterable != null) {
                                ArrayList<String> arrayList = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(iterable, 10));
                                for (Object task : iterable) {
                                    arrayList.add(((PaintingTaskBrief) task).getId());
                                }
                                FuriousRacingEventInfo.Companion.getFuriousRacingEventInfo().updateTaskIdList(arrayList);
                            }
                            Iterable searchTasks = (PagedList) resource.data;
                            if (searchTasks != null) {
                                Iterator it = searchTasks.iterator();
                                // The search stops at the first brief whose id equals the fixed
                                // id. With no match, currentTask keeps its value and nothing
                                // refreshes.
                                while (it.hasNext()) {
                                    Object next = it.next();
                                    if (Intrinsics.areEqual(((PaintingTaskBrief) next).getId(), "4GAiqBUUQQ")) {
                                        matchedTask = next;
                                        break;
                                    }
                                }
                                PaintingTaskBrief paintingTaskBrief7 = (PaintingTaskBrief) matchedTask;
                                if (paintingTaskBrief7 != null) {
                                    furiousRacingEventFragment.currentTask = paintingTaskBrief7;
                                    // Progress and the colour button refresh only after
                                    // currentTask is switched, so both read the matched task.
                                    furiousRacingEventFragment.refreshProgress();
                                    furiousRacingEventFragment.updateColorButton();
                                }
                                return;
                            }
                        } else if (ordinal == 1) {
                            // A failure only shows a toast in the parent activity; the task views
                            // and the loading view are left as they are.
                            ToastHelper.Companion.makeText(fragmentActivity, R.string.toast_message_failed_to_fetch_picture, 1).show();
                        } else if (ordinal == 2) {
                            // Loading only shows the loading view; the task views keep their
                            // previous content.
                            furiousRacingEventFragment.showLoading();
                        }
                    }
                }
                return;
        }
    }
}
