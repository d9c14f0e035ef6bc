package com.ixvonix.lib;

import android.view.View;

/** A click on a story tab event row: the listener opens the row's bound event (kind names the call site). */
public final class SharedClickListener implements View.OnClickListener {
    public final int kind;
    public final EventListAdapter.EventViewHolder holder;
    public final EventListAdapter.OnEventClickListener listener;

    public SharedClickListener(int kind, EventListAdapter.EventViewHolder holder, EventListAdapter.OnEventClickListener listener) {
        this.kind = kind;
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (listener != null && holder.event != null) {
            listener.onEventClick(holder.event);
        }
    }
}
