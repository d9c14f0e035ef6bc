/*
 * Callbacks for a VAST activity's click, completion, dismissal and display.
 */
package com.ixvonix.lib;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.explorestack.iab.vast.VastRequest;
import com.explorestack.iab.vast.activity.VastActivity;

public interface VastActionListener extends VastBaseListener {

    /**
     * Receives a click callback for handling the click-through, plus an optional custom parameter.
     */
    void onVastClick(@NonNull VastActivity vastActivity, @NonNull VastRequest vastRequest, @NonNull ClickCallback clickThroughAction, @Nullable String customParam);

    void onVastComplete(@NonNull VastActivity vastActivity, @NonNull VastRequest vastRequest);

    /**
     * Unlike the other callbacks, this one may receive a null request.
     */
    void onVastDismiss(@NonNull VastActivity vastActivity, @Nullable VastRequest vastRequest, boolean finished);

    void onVastShown(@NonNull VastActivity vastActivity, @NonNull VastRequest vastRequest);
}
