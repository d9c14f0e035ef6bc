/*
 * Glide request listener for GIF loads in a list row. On success it hides the row's loading view
 * and records the row's adapter position in a shared set; on failure it does nothing. Both
 * callbacks return false, so Glide still hands the result or error to the target as usual.
 */
package com.ixvonix.lib;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.Set;

public final class GifLoadListener implements RequestListener<GifDrawable> {

    public final RecyclerView.ViewHolder holder;

    public final View loadingView;

    /**
     * Positions whose GIF has finished loading, shared with the caller. It may be null, and then
     * nothing is recorded. Because it is a Set, a position loaded twice is stored once.
     */
    public final Set<Integer> positions;

    public GifLoadListener(PaintingTaskListAdapter.PaintingTaskViewHolder paintingTaskViewHolder, Set<Integer> set) {
        // Takes the loading view from the holder itself, so callers cannot pass a mismatched view.
        this(paintingTaskViewHolder.getLoadingView(), set, paintingTaskViewHolder);
    }

    public GifLoadListener(View loadingView, Set<Integer> set, RecyclerView.ViewHolder holder) {
        this.holder = holder;
        this.loadingView = loadingView;
        this.positions = set;
    }

    @Override // com.bumptech.glide.request.RequestListener
    public final boolean onLoadFailed(GlideException e, Object obj, Target target, boolean z) {
        return false;
    }

    @Override // com.bumptech.glide.request.RequestListener
    public final boolean onResourceReady(GifDrawable resource, Object obj, Target target, DataSource dataSource, boolean z) {
        GifDrawable gifDrawable = (GifDrawable) resource;
        View itemLoadingView = this.loadingView;
        if (itemLoadingView != null) {
            // The loading view is hidden and no longer takes layout space.
            itemLoadingView.setVisibility(View.GONE);
        }
        Set<Integer> set = this.positions;
        if (set == null) {
            return false;
        }
        // The position is read when the GIF arrives, not when the load began, so it reflects where
        // the holder sits at that moment.
        set.add(Integer.valueOf(this.holder.getPosition()));
        return false;
    }
}
