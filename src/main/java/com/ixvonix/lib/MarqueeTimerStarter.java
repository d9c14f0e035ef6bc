/*
 * Once the marquee adapter reports ready, starts a Timer that drives MarqueeScrollTask on the
 * holder's marquee view.
 */
package com.ixvonix.lib;

import com.norsalix.art.view.StoryEventMarqueeRecyclerView;

import java.util.Timer;

public final class MarqueeTimerStarter implements MarqueeAdapter.Callback {
    public final EventListAdapter.MarqueeViewHolder holder;

    public MarqueeTimerStarter(EventListAdapter.MarqueeViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onReady() {
        StoryEventMarqueeRecyclerView marquee = holder.marquee;
        // Scrolls the marquee right away and then every four seconds.
        Timer timer = new Timer();
        timer.schedule(new MarqueeScrollTask(marquee), 0L, 4000L);
        // The timer is kept on the view. Its task runs on the Timer's own background thread, not
        // on the UI thread.
        marquee.timer = timer;
    }
}
