package com.ixvonix.lib;

import androidx.recyclerview.widget.RecyclerView;

import java.util.TimerTask;

/** Each run scrolls the marquee on to its next line, back to the first after the last. */
public final class MarqueeScrollTask extends TimerTask {
    public final RecyclerView marquee;
    private int position;

    public MarqueeScrollTask(RecyclerView marquee) {
        this.marquee = marquee;
    }

    @Override
    public void run() {
        marquee.post(() -> {
            RecyclerView.Adapter adapter = marquee.getAdapter();
            int count = adapter == null ? 0 : adapter.getItemCount();
            if (count > 0) {
                position = (position + 1) % count;
                marquee.smoothScrollToPosition(position);
            }
        });
    }
}
