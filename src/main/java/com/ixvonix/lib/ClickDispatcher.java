/*
 * Click listener whose behaviour depends on kind. Kind 0 forwards the click to
 * PNAPIContentInfoView.b with the target view. Any other kind treats the target as a
 * VotingItemView and reports a vote.
 */
package com.ixvonix.lib;

import android.view.View;
import android.view.ViewGroup;

import com.norsalix.art.view.VotingItemView;

import net.pubnative.lite.sdk.views.PNAPIContentInfoView;

public final class ClickDispatcher implements View.OnClickListener {

    public final int kind;
    public final ViewGroup target;

    public ClickDispatcher(ViewGroup group, int i) {
        this.kind = i;
        this.target = group;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PNAPIContentInfoView.b((PNAPIContentInfoView) this.target, view);
                return;
            default: {
                VotingItemView itemView = (VotingItemView) this.target;
                String voteId = itemView.type;
                // The vote goes out only when both the item's type and its listener are set.
                // onVote receives the item's voteCount and the type.
                if (voteId != null) {
                    VotingItemView.VoteListener listener = itemView.listener;
                    if (listener != null) {
                        listener.onVote(itemView.voteCount, voteId);
                    }
                }
                return;
            }
        }
    }
}
