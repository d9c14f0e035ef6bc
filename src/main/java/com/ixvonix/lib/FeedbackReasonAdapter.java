/*
 * Shows feedback reasons as check boxes and keeps two records in step: each reason's checked flag
 * and the checkedSet handed to the listener. Binding restores a box from its reason, and each tick
 * or untick updates both before the listener hears of it.
 */
package com.ixvonix.lib;

import android.view.ViewGroup;
import android.widget.CheckBox;
import androidx.recyclerview.widget.RecyclerView;
import java.util.HashSet;
import java.util.List;

/** The feedback reasons as check boxes; each change reports the set of ticked reasons. */
public final class FeedbackReasonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnSelectionChangedListener {
        void onSelectionChanged(HashSet<FeedbackReason> checkedSet);
    }

    public final List<FeedbackReason> items;
    /**
     * The listener is passed this same set, not a copy, so later ticks show up in it.
     */
    public final HashSet<FeedbackReason> checkedSet = new HashSet<>();
    public OnSelectionChangedListener listener;

    public FeedbackReasonAdapter(List<FeedbackReason> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CheckBox box = new CheckBox(parent.getContext());
        box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(box) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FeedbackReason reason = items.get(position);
        CheckBox box = (CheckBox) holder.itemView;
        // The old listener is cleared first so that setChecked on a recycled box does not fire the
        // previous row's listener and alter that reason.
        box.setOnCheckedChangeListener(null);
        box.setText(reason.labelRes);
        box.setChecked(reason.checked);
        box.setOnCheckedChangeListener((button, checked) -> {
            reason.checked = checked;
            if (checked) {
                checkedSet.add(reason);
            } else {
                checkedSet.remove(reason);
            }
            if (listener != null) {
                listener.onSelectionChanged(checkedSet);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
