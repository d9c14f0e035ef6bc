/*
 * Glide listener for a banner's GIF load. On failure it posts a task to the main thread that
 * carries the holder and URL; on success it hides the holder's loading view. Both callbacks return
 * false, so Glide still applies its normal handling of the result or error.
 */
package com.ixvonix.lib;

import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class GifLoadListener2 implements RequestListener<GifDrawable> {
    public final BannerAdapter.BannerHolder listener;
    public final String url;

    public GifLoadListener2(BannerAdapter.BannerHolder bannerHolder, String url) {
        this.listener = bannerHolder;
        this.url = url;
    }

    @Override // com.bumptech.glide.request.RequestListener
    public final boolean onLoadFailed(GlideException glideException, Object model, Target<GifDrawable> target, boolean isFirstResource) {
        // The follow-up runs later on the main looper rather than inside this callback.
        new Handler(Looper.getMainLooper()).post(new DispatchTask(12, this.listener, this.url));
        return false;
    }

    @Override // com.bumptech.glide.request.RequestListener
    public final boolean onResourceReady(GifDrawable gifDrawable, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
        // 8 is View.GONE, so the loading view is hidden and takes no layout space.
        this.listener.loadingView.setVisibility(8);
        return false;
    }
}
