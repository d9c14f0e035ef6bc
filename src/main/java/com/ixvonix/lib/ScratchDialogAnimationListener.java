/*
 * Runs when the scratch card animation ends: it switches the dialog's buttons from the scratch
 * state to the result state, labels the action button by reward type and logs analytics events.
 */
package com.ixvonix.lib;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.coloring.book.festival.paint.by.numbers.R;
import com.norsalix.art.model.ScratchcardReward;

public final class ScratchDialogAnimationListener extends Animatable2Compat.AnimationCallback {

    public final ScratchcardRewardDialog dialog;

    public ScratchDialogAnimationListener(final ScratchcardRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onAnimationEnd(Drawable drawable) {
        super.onAnimationEnd(drawable);
        // Clears the dialog's isClaimed flag each time the animation finishes.
        dialog.isClaimed = false;
        dialog.tvLaterButton.setVisibility(View.GONE);
        dialog.tvScratchButton.setVisibility(View.GONE);
        dialog.tvGetButton.setVisibility(View.VISIBLE);
        dialog.ivClose.setVisibility(View.VISIBLE);
        // A missing reward leaves type null, so the label falls through to the plain get text.
        Integer type = dialog.reward == null ? null : dialog.reward.getRewardType();
        // Type 3 shows get_more, type 4 shows color, types 8, 9 and 10 show buy, and anything else
        // shows get; e.g. type 9 gives the buy text.
        dialog.tvGetButton.setText(
                dialog.getString(
                        type != null && type == 3
                                ? R.string.get_more
                                : type != null && type == 4
                                ? R.string.color
                                : (type != null && type == 8) || (type != null && type == 9) || (type != null && type == 10)
                                ? R.string.buy
                                : R.string.get
                )
        );
        // Logged on every animation end, whether or not a reward is set.
        Analytics.logEvent(BundleUtils.bundleOf("button", "scratch"), "HalloweenScratch_ScratchDialog_onClick");
        // The reward-show event is sent only when a reward exists, with its type mapped by
        // getTypeForEventReport.
        if (dialog.reward != null) {
            final Bundle b = new Bundle();
            b.putString("type", ScratchcardReward.Companion.getTypeForEventReport(dialog.reward.getRewardType()));
            Analytics.logEvent(b, "HalloweenScratch_DialogReward_show");
        }
    }
}
