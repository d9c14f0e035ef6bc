/*
 * Single Runnable that carries a kind code plus two untyped values. When run, it casts the values
 * to the types that kind expects and performs one deferred action. Kinds 0 to 9, 15 and the
 * default branch forward to static methods in the bundled ad and media SDKs. Kinds 10 to 14 do app
 * UI work: restarting a task preview, decoding a daily-reward image, loading a banner image,
 * loading a list item preview with Glide, and recording an item's width. Every cast depends on
 * kind, so target and argument must match the chosen case or run throws ClassCastException.
 */
package com.ixvonix.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chartboost.sdk.ads.Interstitial;
import com.chartboost.sdk.ads.Rewarded;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.controllers.a$k;
import com.norsalix.art.model.PaintingTask;
import com.norsalix.art.model.PaintingTaskBrief;
import com.norsalix.art.view.DailyRewardsItemView;
import com.norsalix.art.view.ItemLoadingView;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.rewarded.viewmodel.RewardedAdEventListenerNotifications;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import net.pubnative.lite.sdk.analytics.ReportingController;
import net.pubnative.lite.sdk.analytics.ReportingEvent;

import org.json.JSONObject;

public final class DispatchTask implements Runnable{
    /**
     * kind selects the case in run. Any value outside 0 to 15, including negatives, falls through
     * to the reporting branch.
     */
    public final int kind;
    public final Object argument;
    public final Object target;

    /**
     * The parameter order is kind, target, argument, while the field order differs.
     */
    public DispatchTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                com.applovin.exoplayer2.l.w.a((com.applovin.exoplayer2.l.w)target,
                        (com.applovin.exoplayer2.l.w.b)argument);
                return;
            case 1:
                com.applovin.exoplayer2.m.n.a.a((com.applovin.exoplayer2.m.n.a)target, (Exception)argument);
                return;
            case 2:
                com.chartboost.sdk.impl.j3.a((com.chartboost.sdk.impl.j3)this.target, (Interstitial)this.argument);
                return;
            case 3:
                com.chartboost.sdk.impl.v4.a((com.chartboost.sdk.impl.v4)this.target, (Rewarded)this.argument);
                return;
            case 4:
                com.inmobi.ads.controllers.a.a((com.inmobi.ads.controllers.a)this.target, (JSONObject)this.argument);
                return;
            case 5:
                a$k.b((com.inmobi.ads.controllers.a)this.target, (WeakReference)this.argument);
                return;
            case 6:
                com.inmobi.ads.controllers.d.A((com.inmobi.ads.controllers.d)this.target, (AdMetaInfo)this.argument);
                return;
            case 7:
                com.inmobi.media.ca.a((com.inmobi.media.ca)this.target, (com.inmobi.media.ea)this.argument);
                return;
            case 8:
                com.inmobi.media.f8.a((com.inmobi.media.v7)this.target, (com.inmobi.media.w7)this.argument);
                return;
            case 9:
                // Here target is a String and argument is a Map, unlike the object-plus-value
                // pairs in the other SDK cases.
                com.inmobi.media.xa.b((String)this.target, (Map)this.argument);
                return;
            case 10:
                TaskDetailDialogFragment this$0 = (TaskDetailDialogFragment)target;
                PaintingTask currentTask = (PaintingTask)argument;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                List<TaskItem> continueAdLocations = TaskDetailDialogFragment.myWorkContinueLocations;
                // The running preview is stopped before the preview for this task's id is loaded,
                // so the old one does not keep playing alongside the new one.
                this$0.stopPreview();
                this$0.loadPreviewLottie(currentTask.getId());
                return;
            case 11:
                final String url = (String)this.target;
                final DailyRewardsItemView this$2 = (DailyRewardsItemView)this.argument;
                final int k = DailyRewardsItemView.defaultIndex;
                Intrinsics.checkNotNullParameter(this$2, "this$0");
                // A null url leaves the image untouched. Otherwise the bitmap is decoded to fit
                // the image view's current width.
                if (url != null) {
                    final Bitmap bitmap = BitmapLoader.INSTANCE.decode(this$2.imageView.getWidth(), url);
                    // A failed decode keeps the previous weak reference. The view then shows the
                    // last bitmap if it is still in memory, or null if it was collected or never
                    // set.
                    if (bitmap != null) {
                        this$2.bitmapRef = new WeakReference<Bitmap>(bitmap);
                    }
                    final Reference bitmapRef = this$2.bitmapRef;
                    if (bitmapRef != null) {
                        this$2.imageView.setImageBitmap((Bitmap) bitmapRef.get());
                    } else {
                        this$2.imageView.setImageBitmap((Bitmap)null);
                    }
                    return;
                }
                return;
            case 12:
                final BannerAdapter.BannerHolder this$3 = (BannerAdapter.BannerHolder)target;
                final String $imgUrl = (String)argument;
                Intrinsics.checkNotNullParameter(this$3, "this$0");
                Intrinsics.checkNotNullParameter($imgUrl, "$imgUrl");
                this$3.loadImage($imgUrl);
                return;
            case 13:
                RecyclerView.ViewHolder previewHolder = (RecyclerView.ViewHolder)target;
                PaintingTaskBrief $item = (PaintingTaskBrief)argument;
                DiffUtil.ItemCallback n3 = PaintingTaskListAdapter.ITEM_CALLBACK;
                Intrinsics.checkNotNullParameter(previewHolder, "$viewHolder");
                Intrinsics.checkNotNullParameter($item, "$item");
                PaintingTaskListAdapter.PaintingTaskViewHolder this$13 = (PaintingTaskListAdapter.PaintingTaskViewHolder)previewHolder;
                final String preview = $item.getPreview(false, true);
                Intrinsics.checkNotNullParameter(preview, "uri");
                // Without a preview image view there is nothing to load, and the loading indicator
                // is left as it was.
                if (this$13.previewImage == null) {
                    return;
                }
                ItemLoadingView itemLoadingView = this$13.getLoadingView();
                if (itemLoadingView != null) {
                    itemLoadingView.setVisibility(View.VISIBLE);
                }
                Context context = this$13.previewImage.getContext();
                // Glide is called only when ActivityUtils reports the view's context as alive,
                // which avoids starting a load for a context that is gone.
                boolean x = ActivityUtils.isAlive(context);
                if (!x) {
                    return;
                }
                // The listener is given the holder so the load's outcome can be applied to that
                // same holder.
                Glide
                        .with(this$13.previewImage.getContext())
                        .load(preview)
                        .centerCrop()
                        .addListener(new PreviewLoadListener(this$13))
                        .into(this$13.previewImage);
                return;
            case 14:
                PaintingTaskListAdapter this$14 = (PaintingTaskListAdapter) target;
                RecyclerView.ViewHolder $viewHolder = (RecyclerView.ViewHolder) argument;
                DiffUtil.ItemCallback ITEM_CALLBACK = PaintingTaskListAdapter.ITEM_CALLBACK;
                Intrinsics.checkNotNullParameter(this$14, "this$0");
                Intrinsics.checkNotNullParameter($viewHolder, "$viewHolder");
                // An item view's width is 0 until it has been laid out, so this case records a
                // real width only when it runs after layout.
                this$14.bindCount = $viewHolder.itemView.getWidth();
                return;
            case 15:
                RewardedAdEventListenerNotifications.d(
                        (RewardedAdEventListenerNotifications)this.target,
                        (Consumer)this.argument);
                return;
            default:
                // The default branch also catches any kind above 15 or below 0.
                ReportingController.b((ReportingController)target, (ReportingEvent)argument);
                return;

        }
    }
}
