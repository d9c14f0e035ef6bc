/*
 * Runnable that carries a target and two arguments and, when run, dispatches on its type code to
 * one of six actions. Cases 0, 3, 4 and the default hand the three values to SDK helpers, case 1
 * handles an intent and then resolves a completion source, and case 2 loads a GIF preview into a
 * view holder with Glide. The fields are fixed at construction, and each case casts them to the
 * types it expects.
 */
package com.ixvonix.lib;

import android.content.Intent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.ad.VideoAdResponseParser;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.operation.load.LoadOperationState;

import java.io.InputStream;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import kotlin.jvm.internal.Intrinsics;

public final class DispatchRunnable3 implements Runnable {
    /**
     * Selects the branch in run; any value other than 0 to 4 falls to the default case.
     */
    public final int type;
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;

    /**
     * The type code comes last here, although run reads it first to pick the branch.
     */
    public DispatchRunnable3(Object target, Object firstArg, Object secondArg, int type) {
        this.type = type;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                com.chartboost.sdk.impl.m2.a((com.chartboost.sdk.impl.m2) this.target,
                        (com.chartboost.sdk.impl.q5) this.firstArg, (com.chartboost.sdk.impl.r5) this.secondArg);
                break;
            case 1:
                IntentTaskService task = (IntentTaskService) this.target;
                Intent intent = (Intent) this.firstArg;
                TaskCompletionSource completionSource = (TaskCompletionSource) this.secondArg;
                // Dereferences the task so a null target fails before the intent is handled.
                task.getClass();
                // The finally resolves the completion source with null even if handleIntent
                // throws, so anyone waiting on the task is released; the exception still
                // propagates.
                try {
                    task.handleIntent(intent);
                } finally {
                    completionSource.setResult(null);
                }
                break;
            case 2:
                PaintingTaskListAdapter.PaintingTaskViewHolder holder = (PaintingTaskListAdapter.PaintingTaskViewHolder) this.target;
                String url = (String) this.firstArg;
                Set positions = (Set) this.secondArg;
                int defaultTag = PaintingTaskListAdapter.PaintingTaskViewHolder.DEFAULT_TAG;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                // When isAlive reports false for the preview's context, nothing is requested and
                // the runnable just returns.
                if (ActivityUtils.isAlive(holder.previewImage.getContext())) {
                    int width = holder.previewImage.getWidth();
                    float f = 1.0f;
                    // The width is the view's width capped at 512, or 512 when the view has not
                    // been measured yet (width 0 or less).
                    if (width <= 0) {
                        width = 512;
                    } else {
                        width = Math.min(holder.previewImage.getWidth(), 512);
                    }
                    // Item type 1 gets a tall 9:16 box: at width 512 the height is (int)(512 ×
                    // 1.7777778) = 910. Other types are square.
                    if (holder.itemType == 1) {
                        f = 1.7777778f;
                    }
                    int height = (int) (((float) width) * f);
                    // The listener receives the holder and the positions set, and override fixes
                    // the decoded size to width × height.
                    RequestBuilder<GifDrawable> override = Glide.with(holder.previewImage.getContext())
                            .asGif()
                            .load(url)
                            .addListener(new GifLoadListener(holder, positions))
                            .override(width, height);
                    override.into(holder.previewImage);
                    return;
                }
                return;
            case 3:
                SmaatoSdkRepository.l((SmaatoSdkRepository) this.target, (String) this.firstArg, (Consumer) this.secondArg);
                break;
            case 4:
                VideoAdResponseParser.a((VideoAdResponseParser) this.target, (InputStream) this.firstArg, (BlockingQueue) this.secondArg);
                break;
            default:
                LoadOperationState.b((LoadOperationState) this.target, (UnityAds.UnityAdsLoadError) this.firstArg, (String) this.secondArg);
        }
    }
}
