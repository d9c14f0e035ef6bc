package com.ixvonix.lib;

import android.view.View;

import com.norsalix.art.model.ScratchcardReward;

/** A tap on a scratch-card reward row: a revealed row becomes the selected one and goes to the listener; a plain tile does nothing. */
public final class ScratchcardRewardClickListener implements View.OnClickListener {
    public final boolean revealed;
    public final ScratchcardRewardAdapter adapter;
    public final ScratchcardReward reward;
    public final int position;

    public ScratchcardRewardClickListener(boolean revealed, ScratchcardRewardAdapter adapter, ScratchcardReward reward, int position) {
        this.revealed = revealed;
        this.adapter = adapter;
        this.reward = reward;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (!revealed) {
            return;
        }
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
        if (adapter.listener != null) {
            adapter.listener.onRewardClick(reward);
        }
    }
}
