package com.ixvonix.lib;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The "recommended for you" header row above the recommendations of the local and collect lists. */
public final class RecommendHeaderViewHolder extends RecyclerView.ViewHolder {
    public RecommendHeaderViewHolder(View view) {
        super(view);
    }
}
