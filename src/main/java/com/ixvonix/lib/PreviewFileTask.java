/*
 * As a Runnable, the task starts the Glide request, and as that request's listener it hears the
 * outcome. A successful load hides the loading view. A failed load leaves it showing and lets
 * Glide handle the error its own way. Each instance serves one holder and one file path.
 */
package com.ixvonix.lib;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Loads a search card's preview from the painting's own file (kind 12), uncached since the file
 * changes as the user paints; the loading view hides once it shows.
 */
public final class PreviewFileTask implements Runnable, RequestListener {
    /**
     * Stored only; nothing in this class reads it.
     */
    public final int kind;
    public final SearchAdapter.TaskViewHolder holder;
    public final String path;

    public PreviewFileTask(int kind, SearchAdapter.TaskViewHolder holder, String path) {
        this.kind = kind;
        this.holder = holder;
        this.path = path;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        // Glide refuses to start a request for a destroyed activity, so the task does nothing once
        // the screen is gone.
        if (!ActivityUtils.isAlive(holder.getPreviewImage().getContext())) return;
        Glide.with(holder.getPreviewImage()).load(path).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .addListener(this).into(holder.getPreviewImage());
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        // Returning false lets Glide go on with the target's own failure handling.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        if (holder.getLoadingView() != null) holder.getLoadingView().setVisibility(View.GONE);
        return false;
    }
}
