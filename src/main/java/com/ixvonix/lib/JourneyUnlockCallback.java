/*
 * A rewarded-ad callback for unlocking a journey. onRewarded marks the shared state as rewarded
 * and saves the journey id as shown. onAdClosed loads the next unlock ad and starts the journey's
 * painting task only if a reward was recorded before the close.
 */
package com.ixvonix.lib;

import com.norsalix.art.activity.JourneyColorNextActivity;

public final class JourneyUnlockCallback extends AdManager.AdCallback2 {
    public final JourneyColorNextActivity activity;
    public final RewardState state;
    public final String journeyId;

    public JourneyUnlockCallback(JourneyColorNextActivity activity, RewardState state, String journeyId) {
        this.activity = activity;
        this.state = state;
        this.journeyId = journeyId;
    }

    @Override
    public final void onAdClosed() {
        AdManager.loadAd(JourneyUnlockCallback.this.activity, "unlock");
        // Closing without a reward only reloads the ad.
        if (JourneyUnlockCallback.this.state.rewarded) {
            JourneyUnlockCallback.this.activity.startPaintingTask(JourneyUnlockCallback.this.journeyId);
        }
    }

    @Override
    public final void onRewarded(int code, String message) {
        JourneyUnlockCallback.this.state.rewarded = true;
        JourneyColorNextActivity.saveShownTaskId(JourneyUnlockCallback.this.activity, JourneyUnlockCallback.this.journeyId);
    }
}
