/*
 * Keeps a banner item that steps through a list of painting previews and loads each one into an
 * attached image view. The index field holds the rotation state and starts at -1, so the first
 * showNext call lands on element 0. The previews field starts empty and imageView starts null, so
 * showNext only loads an image after the caller has filled both.
 */
package com.ixvonix.lib;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.norsalix.art.common.domain.entities.BannerInfo;
import com.norsalix.art.model.PaintingTaskBrief;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class BannerRotator extends ItemModel {
    public String text;
    public boolean flag;
    public ImageView imageView;
    public final boolean previewFlag;
    public int index;
    public List<PaintingTaskBrief> previews;

    public BannerRotator(BannerInfo bannerInfo) {
        super(bannerInfo);
        this.previewFlag = false;
        this.index = -1;
        this.previews = EmptyList.INSTANCE;
    }

    /** Advances to the next preview and loads it into the image view. */
    public final void showNext(Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        if (!this.previews.isEmpty()) {
            // The modulo wraps the cycle. With three previews and index 2, (2+1)%3 gives 0, and
            // the first call from -1 gives 0. The index moves forward even when the load below is
            // skipped.
            int size = (this.index + 1) % this.previews.size();
            this.index = size;
            PaintingTaskBrief paintingTaskBrief = this.previews.get(size);
            ImageView imageView = this.imageView;
            if (imageView != null) {
                FragmentActivity activity = fragment.getActivity();
                // Nothing is loaded when the fragment has no activity or ActivityUtils.isAlive
                // rejects it. The Glide request below uses skipMemoryCache(true), so the preview
                // from getPreview is not served from Glide's memory cache.
                if (activity != null && ActivityUtils.isAlive(activity)) {
                    ((RequestBuilder) Glide.with(activity).load(paintingTaskBrief.getPreview(this.previewFlag, true)).skipMemoryCache(true)).into(imageView);
                }
            }
        }
    }
}
