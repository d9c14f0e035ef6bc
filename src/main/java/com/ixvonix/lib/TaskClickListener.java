package com.ixvonix.lib;

import android.view.View;

import com.norsalix.art.model.PaintingTaskBrief;

import java.util.List;

/** A click on an event task slot: its task goes to the listener (slots past the list do nothing); kind names the call site. */
public final class TaskClickListener implements View.OnClickListener {
    public final int position;
    public final EventDetailAdapter.EventDetailListener listener;
    public final List<PaintingTaskBrief> coloringList;
    public final int kind;

    public TaskClickListener(int position, EventDetailAdapter.EventDetailListener listener, List<PaintingTaskBrief> coloringList, int kind) {
        this.position = position;
        this.listener = listener;
        this.coloringList = coloringList;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (listener != null && position < coloringList.size()) {
            listener.onTaskClick(coloringList.get(position));
        }
    }
}
