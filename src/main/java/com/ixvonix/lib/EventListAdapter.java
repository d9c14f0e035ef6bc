/*
 * Extends the painting task list adapter so that event rows come before the inherited task rows in
 * one RecyclerView. Position 0 is a page title and positions 1 to n show the n entries of events.
 * Position n+1 is a title above the tasks, and getItem maps every later position to the parent's
 * items, shifted back by n+2. Each header and event row is made full span, so in a staggered grid
 * it covers every column. Event clicks go to the OnEventClickListener that was held when that
 * row's holder was created.
 */
package com.ixvonix.lib;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.coloring.book.festival.paint.by.numbers.R;
import com.norsalix.art.activity.fragment.StoryEventListFragment;
import com.norsalix.art.model.EventItem;
import com.norsalix.art.model.PaintingTaskBrief;
import com.norsalix.art.view.GradientTextView;
import com.norsalix.art.view.StoryEventMarqueeRecyclerView;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class EventListAdapter extends PaintingTaskListAdapter {
    /**
     * The context used to inflate every header and event row in onCreateViewHolder.
     */
    public final Context context2;
    /**
     * Holds the events shown at positions 1 to n. It starts empty and no method here adds to it.
     * Its size drives the position arithmetic in getItemCount, getItemViewType and getItem, so any
     * change must be followed by a RecyclerView notify call.
     */
    public final ArrayList events;
    /**
     * This field is read only when an event holder is created, so setting it later does not reach
     * holders that already exist.
     */
    public OnEventClickListener listener;

    public interface OnEventClickListener {
        void onEventClick(EventItem eventItem);
    }

    /**
     * One holder serves both title rows, the page title and the task title. It only styles the
     * text and widens the row.
     */
    public static final class TitleViewHolder extends RecyclerView.ViewHolder {
        public TitleViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.tv_title);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.tv_title)");
            AppCompatTextView appCompatTextView = (AppCompatTextView) findViewById;
            // The GradientTextView cast is optional, so a layout whose title is a plain
            // AppCompatTextView keeps its own colours.
            GradientTextView gradientTextView = appCompatTextView instanceof GradientTextView ? (GradientTextView) appCompatTextView : null;
            if (gradientTextView != null) {
                int i = StoryEventListFragment.themeMode;
                gradientTextView.setNormalTextColor(ResourcesCompat.getColor(view.getContext().getResources(), R.color.story_event_title_text_color_light, view.getContext().getTheme()));
                gradientTextView.refreshColors();
            }
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            StaggeredGridLayoutManager.LayoutParams layoutParams2 = layoutParams instanceof StaggeredGridLayoutManager.LayoutParams ? (StaggeredGridLayoutManager.LayoutParams) layoutParams : null;
            if (layoutParams2 != null) {
                // This applies only under a StaggeredGridLayoutManager; under any other layout
                // manager the row keeps its params unchanged.
                layoutParams2.setFullSpan(true);
            }
        }
    }

    /**
     * Holder for the marquee row. Its adapter is replaced on every bind.
     */
    public static final class MarqueeViewHolder extends RecyclerView.ViewHolder {
        public StoryEventMarqueeRecyclerView marquee;

        public MarqueeViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.rv_marquee);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.rv_marquee)");
            StoryEventMarqueeRecyclerView storyEventMarqueeRecyclerView = (StoryEventMarqueeRecyclerView) findViewById;
            this.marquee = storyEventMarqueeRecyclerView;
            int i = StoryEventListFragment.themeMode;
            storyEventMarqueeRecyclerView.setBackgroundResource(R.drawable.bg_story_event_title_player_light);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            StaggeredGridLayoutManager.LayoutParams layoutParams2 = layoutParams instanceof StaggeredGridLayoutManager.LayoutParams ? (StaggeredGridLayoutManager.LayoutParams) layoutParams : null;
            if (layoutParams2 != null) {
                layoutParams2.setFullSpan(true);
            }
        }
    }

    public static final class EventViewHolder extends RecyclerView.ViewHolder {
        public EventItem event;
        public AppCompatTextView title;
        public AppCompatTextView description;
        public AppCompatImageView preview;
        public AppCompatTextView time;

        public EventViewHolder(View view, OnEventClickListener onEventClickListener) {
            super(view);
            View findViewById = view.findViewById(R.id.iv_event_preview);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.iv_event_preview)");
            this.preview = (AppCompatImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.tv_event_title);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.tv_event_title)");
            this.title = (AppCompatTextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.tv_event_description);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.tv_event_description)");
            this.description = (AppCompatTextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.tv_time);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.tv_time)");
            this.time = (AppCompatTextView) findViewById4;
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            StaggeredGridLayoutManager.LayoutParams layoutParams2 = layoutParams instanceof StaggeredGridLayoutManager.LayoutParams ? (StaggeredGridLayoutManager.LayoutParams) layoutParams : null;
            if (layoutParams2 != null) {
                layoutParams2.setFullSpan(true);
            }
            // The click handler gets this holder and the listener passed in at creation; a null
            // listener is passed through as is.
            view.setOnClickListener(new SharedClickListener(12, this, onEventClickListener));
        }
    }

    public EventListAdapter(Context context, LifecycleOwner lifecycleOwner) {
        // Only context and lifecycleOwner come from the caller; every other argument to the parent
        // is fixed.
        super(context, false, true, true, true, true, 0, false, 0, lifecycleOwner, false, false, false, null, true);
        this.context2 = context;
        this.events = new ArrayList();
    }

    @Override
    public final int getItemCount() {
        // The two title rows are added to the event and parent counts. With 3 events and a parent
        // count of 10 this gives 15.
        return super.getItemCount() + this.events.size() + 2;
    }

    @Override
    public final int getItemViewType(int i) {
        // Position 0 is type 20, positions 1 to n are type 22 and position n+1 is type 23. Later
        // positions go to the parent with their unshifted position.
        if (i == 0) {
            return 20;
        }
        if (i == 0) {
            return 21;
        }
        boolean z = false;
        // With 3 events, positions 1, 2 and 3 are event rows (type 22) and position 4 is the task
        // title (type 23).
        if (1 <= i && i < this.events.size() + 1) {
            z = true;
        }
        if (z) {
            return 22;
        }
        if (i == this.events.size() + 1) {
            return 23;
        }
        return super.getItemViewType(i);
    }

    @Override
    public final PaintingTaskBrief getItem(int i) {
        // The offset skips the n events and the two titles. With 3 events, position 5 maps to the
        // parent's item 0.
        return super.getItem((i - this.events.size()) - 2);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        EventItem eventItem;
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // Each bind builds a new MarqueeAdapter with an empty item list and a MarqueeTimerStarter
        // callback tied to this holder.
        if (viewHolder instanceof MarqueeViewHolder) {
            MarqueeViewHolder marqueeViewHolder = (MarqueeViewHolder) viewHolder;
            Context context = marqueeViewHolder.itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
            MarqueeAdapter marqueeAdapter = new MarqueeAdapter(context);
            marqueeAdapter.callback = new MarqueeTimerStarter(marqueeViewHolder);
            marqueeAdapter.items = EmptyList.INSTANCE;
            marqueeViewHolder.marquee.setAdapter(marqueeAdapter);
        }
        // Event row i reads index i-1 of events. When getOrNull gives null, the recycled row keeps
        // whatever it showed before.
        if ((viewHolder instanceof EventViewHolder) && (eventItem = (EventItem) CollectionUtils.getOrNull(i - 1, this.events)) != null) {
            EventViewHolder eventViewHolder = (EventViewHolder) viewHolder;
            eventViewHolder.event = eventItem;
            Glide.with(eventViewHolder.itemView.getContext()).load(eventItem.getBanner()).into(eventViewHolder.preview);
            eventViewHolder.title.setText(eventItem.getName());
            eventViewHolder.description.setText(eventItem.getDescription());
            eventViewHolder.time.setText(eventItem.getStartDate());
            Bundle bundle = new Bundle();
            bundle.putString("eventKey", eventItem.getId());
            // This is logged on every bind, so a row scrolled back into view logs it again.
            Analytics.logEvent(bundle, "StoryPage_Event_onCreate");
        }
        // Every holder, including header and event rows, is also passed to the parent's
        // onBindViewHolder with its raw position.
        super.onBindViewHolder(viewHolder, i);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Types 20 and 23 share TitleViewHolder but inflate different layouts. Type 22 builds an
        // event row and type 21 the marquee row; any other type is created by the parent.
        if (i == 20) {
            View inflate = LayoutInflater.from(this.context2).inflate(R.layout.layout_story_event_list_page_title, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "itemView");
            return new TitleViewHolder(inflate);
        } else if (i != 21) {
            if (i == 22) {
                View inflate2 = LayoutInflater.from(this.context2).inflate(R.layout.layout_story_event_list_event, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(inflate2, "itemView");
                return new EventViewHolder(inflate2, this.listener);
            } else if (i != 23) {
                return super.onCreateViewHolder(viewGroup, i);
            } else {
                View inflate3 = LayoutInflater.from(this.context2).inflate(R.layout.layout_story_event_list_task_title, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(inflate3, "itemView");
                return new TitleViewHolder(inflate3);
            }
        } else {
            View inflate4 = LayoutInflater.from(this.context2).inflate(R.layout.layout_story_event_list_marquee_dark, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate4, "itemView");
            return new MarqueeViewHolder(inflate4);
        }
    }
}
