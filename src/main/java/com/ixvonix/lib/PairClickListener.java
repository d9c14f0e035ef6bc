package com.ixvonix.lib;

import android.view.View;

import com.norsalix.art.model.EventItem;

/** A click on an event history row: the adapter's listener opens the row's event (kind names the call site). */
public final class PairClickListener implements View.OnClickListener {
    public final int kind;
    public final EventHistoryAdapter adapter;
    public final EventItem item;

    public PairClickListener(int kind, EventHistoryAdapter adapter, EventItem item) {
        this.kind = kind;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onItemClick(item);
        }
    }
}
