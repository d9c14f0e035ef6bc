package com.ixvonix.lib;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The footer row after a story event's reward list: one button. */
public final class StoryRewardListFooterViewHolder extends RecyclerView.ViewHolder {
    public final View footerButton;

    public StoryRewardListFooterViewHolder(View view) {
        super(view);
        this.footerButton = view.findViewById(com.coloring.book.festival.paint.by.numbers.R.id.btn_footer);
    }
}
