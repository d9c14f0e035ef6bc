/*
 * Hides a row's loading view once its Glide load ends, whether it succeeds or fails. Each
 * constructor takes that view from one of three adapters' view holders, so one listener class
 * serves all three lists.
 */
package com.ixvonix.lib;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/** An event row's banner: its loading view hides once the banner is in or has failed. */
public final class BannerLoadListener implements RequestListener<Drawable> {
    public final View loadingView;

    public BannerLoadListener(EventHistoryAdapter.EventItemViewHolder holder) {
        this.loadingView = holder.loadingView;
    }

    public BannerLoadListener(EventListAdapter2.EventViewHolder holder) {
        this.loadingView = holder.loadingView;
    }

    public BannerLoadListener(ThemeEventListAdapter.ThemeViewHolder holder) {
        this.loadingView = holder.loadingView;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false lets Glide go on as usual, so the target still gets its error drawable.
        loadingView.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Returning false lets Glide still deliver the drawable to the target, which shows it.
        loadingView.setVisibility(View.GONE);
        return false;
    }
}
