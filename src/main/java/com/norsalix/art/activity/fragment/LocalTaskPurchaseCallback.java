/*
 * Handles the confirm button of a purchase dialog for a local painting task. If the fragment's
 * diamond view model says the position is affordable, it runs a BriefAction on the io scheduler
 * and sends completion on the main thread to a LocalTaskCompleteListener. It also logs a purchase
 * event with the task id. Otherwise it shows an insufficient-diamonds toast.
 */
package com.norsalix.art.activity.fragment;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.coloring.book.festival.paint.by.numbers.R;
import com.ixvonix.lib.Analytics;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Completable;
import com.ixvonix.lib.DiamondViewModel;
import com.ixvonix.lib.PurchaseDialog;
import com.ixvonix.lib.SchedulerProvider;
import io.reactivex.Scheduler;
import com.ixvonix.lib.ObserveOnCompletable;
import com.ixvonix.lib.ToastHelper;
import com.ixvonix.lib.BriefAction;
import com.norsalix.art.model.PaintingTaskBrief;
import kotlin.jvm.internal.Intrinsics;

public final class LocalTaskPurchaseCallback implements PurchaseDialog.PurchaseListener {

    public final PaintingTaskBrief task;
    public final LocalTaskListFragment.TaskClickListener clickListener;
    public final FragmentActivity hostActivity;
    public final int position;
    public final LocalTaskListFragment taskFragment;

    public LocalTaskPurchaseCallback(LocalTaskListFragment fragment, int position, LocalTaskListFragment.TaskClickListener clickListener, PaintingTaskBrief task, FragmentActivity hostActivity) {
        this.taskFragment = fragment;
        this.position = position;
        this.clickListener = clickListener;
        this.task = task;
        this.hostActivity = hostActivity;
    }

    @Override
    public final void onConfirm() {
        DiamondViewModel diamondViewModel = taskFragment.diamondViewModel;
        // The view model is a late-initialised property, so reading it before it is set throws at
        // once; the throw null after it is never reached.
        if (diamondViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("diamondViewModel");
            throw null;
        }
        // The value checked for affordability is the list position given to the constructor.
        if (diamondViewModel.canAfford(position)) {
            LocalTaskListFragment fragment = clickListener.fragment;
            BriefAction callable = new BriefAction(1, fragment, task);
            Completable taskSingle = Completable.fromAction(callable).subscribeOn(SchedulerProvider.io);
            Scheduler scheduler = AndroidSchedulers.mainThread();
            // The action and its completion listener use the click listener's fragment, while the
            // affordability check above read taskFragment.
            new ObserveOnCompletable(taskSingle, scheduler).subscribe(new LocalTaskCompleteListener(clickListener.fragment, task));
            Bundle bundle = new Bundle();
            // The purchase event is logged as soon as the action is subscribed, before the
            // background unlock has finished or failed.
            bundle.putString("cardName", task.getId());
            Analytics.logEvent(bundle, "Gallery_ImagePurchase_onCreate");
        } else {
            ToastHelper.makeText(hostActivity, R.string.diamond_insufficient, Toast.LENGTH_LONG).show();
        }
    }

}
