/*
 * A Runnable carrying one of two jobs, chosen by which constructor built it. The view-holder form
 * loads a task preview into the holder's image view with Glide, sized from the view and optionally
 * bypassing both caches. The MRAID form passes the view, flag and string on to MRAIDView.e. Fields
 * are set once and read only in run.
 */
package com.ixvonix.lib;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import kotlin.jvm.internal.Intrinsics;
import net.pubnative.lite.sdk.mraid.MRAIDView;

public final class PreviewImageLoader implements Runnable {
    public final int kind;
    public final Object target;
    public final String path;
    /**
     * In the view-holder form, true makes Glide skip both the memory and disk caches, so a file
     * changed at the same path is read fresh.
     */
    public final boolean skipCache;

    public PreviewImageLoader(PaintingTaskListAdapter.PaintingTaskViewHolder paintingTaskViewHolder, String str, boolean z) {
        this.kind = 0;
        this.target = paintingTaskViewHolder;
        this.path = str;
        this.skipCache = z;
    }

    public PreviewImageLoader(MRAIDView mRAIDView, boolean z, String str) {
        this.kind = 1;
        this.target = mRAIDView;
        this.skipCache = z;
        this.path = str;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                PaintingTaskListAdapter.PaintingTaskViewHolder paintingTaskViewHolder = (PaintingTaskListAdapter.PaintingTaskViewHolder) this.target;
                String str = this.path;
                boolean z = this.skipCache;
                Intrinsics.checkNotNullParameter(paintingTaskViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(str, "$previewPath");
                // Nothing is loaded once the holder's context is no longer alive.
                if (ActivityUtils.isAlive(paintingTaskViewHolder.previewImage.getContext())) {
                    int width = paintingTaskViewHolder.previewImage.getWidth();
                    // 512 is both the size used before the view has a width and the upper cap. An
                    // 800 px view gives size 512, with height 910 for item type 1 and 512
                    // otherwise.
                    int size = 512;
                    if (width > 0) {
                        size = Math.min(paintingTaskViewHolder.previewImage.getWidth(), 512);
                    }
                    // item type 1 is drawn in a 9:16 portrait frame
                    int height = (int) (size * (paintingTaskViewHolder.itemType == 1 ? 1.7777778f : 1.0f));
                    ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) GlideRequestHelper.prepareRequest(GlideLoader.load(paintingTaskViewHolder.previewImage, str)))
                            .addListener(new PreviewLoadListener(paintingTaskViewHolder)).skipMemoryCache(z))
                            .diskCacheStrategy(z ? DiskCacheStrategy.NONE : DiskCacheStrategy.AUTOMATIC))
                            .override(size, height)).into(paintingTaskViewHolder.previewImage);
                    return;
                }
                return;
            default:
                // Here target is the MRAIDView, and the flag and string are passed on as given.
                MRAIDView.e((MRAIDView) this.target, this.skipCache, this.path);
                return;
        }
    }
}
