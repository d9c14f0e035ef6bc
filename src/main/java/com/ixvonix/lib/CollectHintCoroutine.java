/*
 * Coroutine body that may replay the long-press preview of one list item as a one-time hint.
 * create() builds a fresh copy bound to the same fragment and holder, and invoke() runs that
 * copy's invokeSuspend, which has no suspension points and finishes in one pass. It reads the
 * fragment's view model, adapter and click listener, the holder's bound task and preview image,
 * and the parent container fragment, and records in preferences that the hint was shown.
 */
package com.ixvonix.lib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.norsalix.art.activity.fragment.PaintingTaskListFragment;
import com.norsalix.art.model.CollectDialogViewModel;
import com.norsalix.art.model.PaintingTaskBrief;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.norsalix.art.activity.fragment.PaintingTaskListFragment$checkConditionToShowHint$2$1", f = "PaintingTaskListFragment.kt", l = {}, m = "invokeSuspend")
public final class CollectHintCoroutine extends SuspendLambda implements Function2 {
    public final PaintingTaskListFragment fragment;
    public final PaintingTaskListAdapter.PaintingTaskViewHolder holder;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CollectHintCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure, before any work is done.
        ResultKt.throwOnFailure(obj);
        CollectDialogViewModel collectDialogViewModel = this.fragment.collectDialogViewModel;
        // A null view model means the lateinit property was never set, which ends in the throw at
        // the bottom instead of a silent return.
        if (collectDialogViewModel != null) {
            if (collectDialogViewModel.canShowCollectHint()) {
                PaintingTaskListAdapter.PaintingTaskViewHolder paintingTaskViewHolder = this.holder;
                PaintingTaskBrief boundItem = paintingTaskViewHolder.boundItem;
                // A holder not yet bound to a task has nothing to preview, so the body ends
                // without touching preferences.
                if (boundItem == null) {
                    return Unit.INSTANCE;
                }
                Fragment parentFragment = this.fragment.getParentFragment();
                PaintingTaskListContainerFragment paintingTaskListContainerFragment;
                if (parentFragment instanceof PaintingTaskListContainerFragment) {
                    paintingTaskListContainerFragment = (PaintingTaskListContainerFragment) parentFragment;
                } else {
                    paintingTaskListContainerFragment = null;
                }
                // The hint needs the parent container fragment; under any other parent the body
                // returns early.
                if (paintingTaskListContainerFragment == null) {
                    return Unit.INSTANCE;
                }
                PaintingTaskListAdapter paintingTaskAdapter = this.fragment.paintingTaskAdapter;
                if (paintingTaskAdapter != null) {
                    View view = paintingTaskAdapter.createDetachedView(paintingTaskViewHolder, 0);
                    View view2 = paintingTaskViewHolder.previewImage;
                    // The flag is written before the bitmap check, so the hint counts as shown
                    // even when no preview is opened below.
                    PrefsUtils.putBoolean("prefHasShownLongPressHint", true);
                    // Filled by getLocationOnScreen with the preview's x and y on screen, later
                    // passed as the preview origin.
                    int[] iArr = new int[2];
                    view2.getLocationOnScreen(iArr);
                    paintingTaskListContainerFragment.isInitialized = false;
                    this.fragment.taskClickListener.onAnimate(true, paintingTaskViewHolder.itemView, view);
                    // Snapshot of the preview image, only when it has been laid out
                    Bitmap bitmap = null;
                    // Bitmap.createBitmap throws on a zero width or height, so an unmeasured
                    // preview leaves bitmap null and skips onPreviewClick.
                    if (!(view2.getWidth() == 0 || view2.getHeight() == 0)) {
                        bitmap = Bitmap.createBitmap(view2.getWidth(), view2.getHeight(), Bitmap.Config.ARGB_8888);
                        view2.draw(new Canvas(bitmap));
                    }
                    if (bitmap != null) {
                        this.fragment.taskClickListener.onPreviewClick(iArr, boundItem, 0, true, bitmap, true);
                    }
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mPaintingTaskAdapter");
                throw null;
            }
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("collectDialogViewModel");
        throw null;
    }

    public CollectHintCoroutine(PaintingTaskListFragment paintingTaskListFragment, PaintingTaskListAdapter.PaintingTaskViewHolder paintingTaskViewHolder, Continuation<? super CollectHintCoroutine> continuation) {
        // Arity 2 matches the Function2 invoke, which takes a scope and a continuation.
        super(2, (Continuation) continuation);
        this.fragment = paintingTaskListFragment;
        this.holder = paintingTaskViewHolder;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each call yields a new instance sharing the same fragment and holder, so the body can
        // run again without reusing state.
        return (Continuation<Unit>) (Continuation) new CollectHintCoroutine(this.fragment, this.holder, (Continuation) continuation);
    }
}
