/*
 * Runnable whose behaviour depends on a mode fixed by the constructor. The ad constructor sets
 * mode 0, and run forwards the stored ad, callback, string, error and impl to b.a. The image
 * constructor sets mode 1, and run loads a GIF URL into a preview view. A GifLoadListener gets the
 * loading view, the position set and the view holder. The same five fields are reused in both
 * modes with different types.
 */
package com.ixvonix.lib;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chartboost.sdk.ads.Ad;
import com.chartboost.sdk.callbacks.AdCallback;
import com.chartboost.sdk.events.ShowError;
import com.chartboost.sdk.impl.b;

import java.util.LinkedHashSet;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class ImageLoadTask implements Runnable {

    /**
     * Only 0 is treated specially; any other value takes the image branch.
     */
    public final int mode;
    public final Object target;
    public final String source;
    public final Object companion;
    public final Object extra;
    public final Object owner;

    public ImageLoadTask(Ad ad, AdCallback adCallback, String str, ShowError showError, b impl) {
        this.mode = 0;
        this.target = ad;
        this.companion = adCallback;
        this.source = str;
        this.extra = showError;
        this.owner = impl;
    }

    /**
     * companion must be a View and extra a Set, since run casts them to those types in this mode.
     */
    public ImageLoadTask(AppCompatImageView appCompatImageView, String str, AppCompatImageView appCompatImageView2, LinkedHashSet linkedHashSet, EventDetailAdapter.ItemViewHolder itemViewHolder) {
        this.mode = 1;
        this.target = appCompatImageView;
        this.source = str;
        this.companion = appCompatImageView2;
        this.extra = linkedHashSet;
        this.owner = itemViewHolder;
    }

    @Override
    public final void run() {
        switch (this.mode) {

            case 0: {
                b.a((Ad) this.target, (AdCallback) this.companion, this.source, (ShowError) this.extra, (b) this.owner);
                return;
            }

            default: {
                final AppCompatImageView ivPreview = (AppCompatImageView) this.target;
                final String imgUrl = this.source;
                final View ivLoading = (View) this.companion;
                final Set enablePosition = (Set) this.extra;
                final EventDetailAdapter.ItemViewHolder owner = (EventDetailAdapter.ItemViewHolder) this.owner;

                /**
                 * 加载图片
                 */
                int viewTypePart = EventDetailAdapter.ItemViewHolder.VIEW_TYPE_PART;
                Intrinsics.checkNotNullParameter(ivPreview, "$ivPreview");
                Intrinsics.checkNotNullParameter(ivLoading, "$ivLoading");
                Intrinsics.checkNotNullParameter(enablePosition, "$enablePosition");
                Intrinsics.checkNotNullParameter(owner, "this$0");

                // Loads only when ActivityUtils.isAlive accepts the view's context; otherwise the
                // task does nothing.
                if (ActivityUtils.isAlive(ivPreview.getContext())) {
                    /**
                     * 设置预览gif
                     */
                    RequestBuilder load = Glide.with(ivPreview.getContext()).asGif().addListener(new GifLoadListener(ivLoading, enablePosition, owner)).load(imgUrl);
                    Intrinsics.checkNotNullExpressionValue(load, "private fun setPreviewGi…}\n            }\n        }");

                    int width = ivPreview.getWidth();

                    RequestBuilder builder = load;
                    // Width is 0 before layout, and then no override is set and Glide uses its own
                    // sizing. Otherwise the width is capped at 512 and the size is made square:
                    // width 800 gives 512x512, and width 300 gives 300x300.
                    if (width > 0) {
                        int max = Math.min(ivPreview.getWidth(), 512);
                        builder = (RequestBuilder) load.override(max, (int) (((float) max) * 1.0F));
                    }
                    builder.into(ivPreview);
                    return;
                }
                return;
            }
        }


    }
}
