/*
 * Serves as one click listener for several screens. kind selects the type target is cast to and
 * the action taken. An unhandled kind does nothing. Pairing a kind with the wrong target type
 * throws ClassCastException when the click happens.
 */
package com.ixvonix.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import com.norsalix.art.activity.HalloweenPromotionStoreActivity;
import com.norsalix.art.activity.ScratchcardEventActivity;

/**
 * Kind 7: the Halloween store's week plan is selected; kind 11: the scratchcard event closes;
 * kind 12: the settings terms-of-service row opens the terms page; kind 24: the puzzle event
 * dialog closes.
 */
public final class ButtonClickAdapter implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ButtonClickAdapter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            // The week plan is marked as selected in the Halloween store.
            case 7:
                ((HalloweenPromotionStoreActivity) target).updatePlanSelection(PlanType.WEEKLY);
                return;
            case 11:
                ((ScratchcardEventActivity) target).finish();
                return;
            case 24:
                ((PuzzleEventDialog) target).dismissAllowingStateLoss();
                return;
            // The braces scope the bundle to this case.
            case 12: {
                // target must be an Activity. The page opens first, and then the click is logged
                // with its button text.
                SettingsOptionClickListener.openUrl((Activity) target, "https://docs.company.example/paint_color_terms.html");
                Bundle bundle = new Bundle();
                bundle.putString("btn_text", "terms of service");
                Analytics.logEvent(bundle, "Settings_onClick");
                return;
            }
            // Any other kind, including ones this class is never built with, is ignored.
            default:
                return;
        }
    }
}
