/*
 * No-argument callback that starts saving the activity's current painting task. It does nothing
 * unless both the task and the activity's interstitialAd holder are present. It then marks the
 * activity as pending exit and asks the view model to save the task, passing its flag through
 * along with a callback bound to the activity and the holder.
 */
package com.ixvonix.lib;

import com.norsalix.art.activity.PaintingTaskActivity;
import com.norsalix.art.model.PaintingTask;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class PaintingTaskSaveAction extends LambdaBase implements Function0<Unit> {
    public final PaintingTaskActivity activity;
    public final boolean flag;

    public PaintingTaskSaveAction(PaintingTaskActivity activity, boolean flag) {
        super(0);
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public final Unit invoke() {
        PaintingTaskActivity activity = this.activity;
        boolean flag = this.flag;
        PaintingTask paintingTask = activity.paintingTask;
        if (paintingTask != null) {
            PaintingTaskHolder paintingTaskHolder = activity.interstitialAd;
            if (paintingTaskHolder != null) {
                // pendingExit is set before saveTask is called, so it is already true when the
                // save runs or calls back.
                activity.pendingExit = true;
                PaintingTaskViewModel viewModel = activity.paintingViewModel;
                if (viewModel != null) {
                    viewModel.saveTask(paintingTask, paintingTaskHolder, false,
                            new PaintingTaskSaveCallback(activity, paintingTaskHolder), flag);
                } else {
                    // A missing view model throws here, whereas a missing task or holder only
                    // skips the save.
                    Intrinsics.throwUninitializedPropertyAccessException("paintingViewModel");
                    throw null;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
