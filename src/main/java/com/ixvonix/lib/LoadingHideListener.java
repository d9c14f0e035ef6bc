/*
 * Glide request listener that hides an item's loading view once its image is ready.
 */
package com.ixvonix.lib;

import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.norsalix.art.view.ItemLoadingView;

public final class LoadingHideListener implements RequestListener {

    public final ItemLoadingView loadingView;

    public LoadingHideListener(ItemLoadingView itemLoadingView) {
        this.loadingView = itemLoadingView;
    }

    @Override
    public final boolean onResourceReady(Object obj, Object obj2, Target target, DataSource dataSource, boolean z) {
        this.loadingView.setVisibility(View.GONE);
        // Returning false lets Glide still hand the resource to the target.
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object obj, Target target, boolean z) {
        // On failure the loading view is left unchanged and Glide handles the error as usual.
        return false;
    }
}
