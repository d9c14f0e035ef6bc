/*
 * Glide listener for a search list item: when the image arrives it hides the holder's loading view
 * and adds the holder's position to a shared set. A failed load is left to Glide's default
 * handling.
 */
package com.ixvonix.lib;

import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.Set;

public final class ItemLoadingListener2 implements RequestListener {

    public final SearchAdapter.TaskViewHolder holder;
    public final Set<Integer> loadedPositions;

    public ItemLoadingListener2(final SearchAdapter.TaskViewHolder holder, final Set<Integer> loadedPositions) {
        this.holder = holder;
        this.loadedPositions = loadedPositions;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, final Object model, final Target target, final boolean isFirstResource) {
        // Returning false lets Glide carry on with its usual failure handling.
        return false;
    }

    @Override
    public final boolean onResourceReady(final Object resource, final Object model, final Target target, final DataSource dataSource, final boolean isFirstResource) {
        if (holder.getLoadingView() != null) {
            holder.getLoadingView().setVisibility(View.GONE);
        }
        if (loadedPositions != null) {
            // The position is read when the image arrives; a null set means the caller does not
            // track loaded positions.
            loadedPositions.add(holder.getPosition());
        }
        // Returning false lets Glide still set the resource on the target.
        return false;
    }
}
