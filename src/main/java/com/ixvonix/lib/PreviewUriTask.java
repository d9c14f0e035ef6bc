/*
 * The task starts the Glide request and is also its listener. When a card finishes loading, its
 * adapter position is written into the shared positions set. A failed load leaves the loading view
 * up and keeps the position out of the set.
 */
package com.ixvonix.lib;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.Set;

/**
 * Loads a search card's remote preview (kind 2) or its animated GIF preview (kind 4). Once the
 * image shows, the loading view hides and the card's position answers presses.
 */
public final class PreviewUriTask implements Runnable, RequestListener {
    public final SearchAdapter.TaskViewHolder holder;
    public final String url;
    public final Set<Integer> positions;
    public final int kind;

    public PreviewUriTask(SearchAdapter.TaskViewHolder holder, String url, Set<Integer> positions, int kind) {
        this.holder = holder;
        this.url = url;
        this.positions = positions;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        // Starting a Glide request for a destroyed activity throws, so the task does nothing once
        // the screen is gone.
        if (!ActivityUtils.isAlive(holder.getPreviewImage().getContext())) return;
        // Kind 4 asks Glide for a GIF so the preview animates; any other kind loads whatever the
        // URL decodes to.
        RequestManager glide = Glide.with(holder.getPreviewImage());
        (kind == 4 ? glide.asGif().load(url) : glide.load(url)).addListener(this).into(holder.getPreviewImage());
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        if (holder.getLoadingView() != null) holder.getLoadingView().setVisibility(View.GONE);
        // The set ignores duplicates. A holder that is no longer bound reports
        // RecyclerView.NO_POSITION (-1), and that value would be added as it is.
        positions.add(holder.getBindingAdapterPosition());
        return false;
    }
}
