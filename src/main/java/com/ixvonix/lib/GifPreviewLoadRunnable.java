/*
 * The runnable is posted rather than run at once, and it first checks that the view's context is
 * still alive. Each slot's success is shared through the enabledPositions set held by the adapter,
 * so taps on a slot are accepted only once its preview has arrived.
 */
package com.ixvonix.lib;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.LinkedHashSet;

/**
 * Posted to an event task slot: loads the task's remote preview (a still or a GIF) into it; once
 * in, the spinner hides and the slot joins enabledPositions, so it can be pressed.
 */
public final class GifPreviewLoadRunnable implements Runnable {
    public final ImageView imageView;
    public final String url;
    public final View loadingView;
    public final LinkedHashSet enabledPositions;
    public final EventDetailAdapter.ItemViewHolder holder;

    public GifPreviewLoadRunnable(ImageView imageView, String url, View loadingView, LinkedHashSet enabledPositions, EventDetailAdapter.ItemViewHolder holder) {
        this.imageView = imageView;
        this.url = url;
        this.loadingView = loadingView;
        this.enabledPositions = enabledPositions;
        this.holder = holder;
    }

    @Override
    public void run() {
        // Glide.with cannot start a request for a destroyed activity, so the load is skipped once
        // the screen has gone.
        if (!ActivityUtils.isAlive(imageView.getContext())) {
            return;
        }
        Glide.with(imageView).load(url).addListener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                loadingView.setVisibility(View.GONE);
                // The slot number is where the image's parent sits in taskLayouts. If the parent
                // is not one of those layouts, indexOf gives -1 and no slot is enabled.
                int slot = holder.taskLayouts.indexOf(imageView.getParent());
                if (slot >= 0) {
                    // The set keeps insertion order and ignores a slot that is already in it, so
                    // loading the same slot again adds nothing.
                    enabledPositions.add(slot);
                }
                // Returning false lets Glide still put the drawable into the image view.
                return false;
            }
        }).into(imageView);
    }
}
