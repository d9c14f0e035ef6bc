/*
 * Watches the Glide load of a row's gift picture. When the load fails, the shimmer is stopped and
 * the gift is hidden, so it cannot be tapped. When it succeeds, nothing changes.
 */
package com.ixvonix.lib;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.LinkedHashSet;

/** The event detail row's gift picture: a picture that fails to load leaves no gift to tap. */
public final class GiftImageRequestListener implements RequestListener<Drawable> {
    public final LinkedHashSet enabledPositions;
    public final EventDetailAdapter.ItemViewHolder holder;

    public GiftImageRequestListener(LinkedHashSet enabledPositions, EventDetailAdapter.ItemViewHolder holder) {
        this.enabledPositions = enabledPositions;
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // The shimmer is cancelled before the gift is hidden, so that no animation keeps running
        // on a view that is gone.
        holder.shimmerAnimator.cancel();
        holder.giftImage.setVisibility(View.GONE);
        // Returning false lets Glide still apply its own failure handling to the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Returning false lets Glide put the loaded picture into the view as usual.
        return false;
    }
}
