/*
 * Lays out one single-line TextView per string and asks its Callback to start scrolling when the
 * adapter is attached. Items and callback must both be set before the adapter is attached to the
 * RecyclerView, because onReady fires only from onAttachedToRecyclerView.
 */
package com.ixvonix.lib;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** The story tab's marquee: its lines in a row; once a non-empty list is shown, the callback may start scrolling it. */
public final class MarqueeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public Callback callback;
    public List<String> items;

    public interface Callback {
        void onReady();
    }

    public MarqueeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Null or empty items skip onReady, so a marquee with nothing to show never starts.
        if (callback != null && items != null && !items.isEmpty()) {
            callback.onReady();
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        text.setSingleLine(true);
        text.setPadding(24, 0, 24, 0);
        // RecyclerView.ViewHolder is abstract, hence the empty subclass; the padding is 24 px on
        // the left and right.
        return new RecyclerView.ViewHolder(text) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(items.get(position));
    }
}
