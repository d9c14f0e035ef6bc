/*
 * Glide request callback tied to one search result holder. On success it hides that holder's
 * loading view if there is one; on failure it leaves the view as it is.
 */
package com.ixvonix.lib;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.norsalix.art.view.ItemLoadingView;

/**
 * Hides the holder's loading view once the image is ready.
 */
public final class ItemLoadingListener implements RequestListener<Drawable> {
	public final SearchAdapter.TaskViewHolder holder;

	public ItemLoadingListener(SearchAdapter.TaskViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public boolean onLoadFailed(
			GlideException e, Object obj, Target<Drawable> target, boolean z) {
		// Returning false lets Glide go on with its usual failure handling on the target.
		return false;
	}

	@Override
	public boolean onResourceReady(
			Drawable resource, Object any, Target<Drawable> target,
			DataSource dataSource, boolean z) {
		// hide the loading icon
		ItemLoadingView loadingView = holder.getLoadingView();
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}

		// Returning false here too means Glide still puts the drawable on the target itself.
		return false;
	}
}
