/*
 * Handles the rating dialog's submit button: a rating of 5 opens the app's store page, and any
 * other rating opens FeedbackActivity. On either path the dialog is then dismissed, and a
 * RatingDialog_Submit_onClick event is logged with where the dialog was shown from and the rating
 * given.
 */
package com.ixvonix.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norsalix.art.activity.FeedbackActivity;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

public final class RatingDialogClickListener implements View.OnClickListener {

    public final ViewLocator dialog;

    public RatingDialogClickListener(final ViewLocator dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Only exactly 5 goes to the store; every other value opens feedback.
        if (this.dialog.rating == 5) {
            Context viewContext = view.getContext();
            if (viewContext != null) {
                StoreLauncher.openStore(viewContext, viewContext.getPackageName());
            }
        } else {
            Context viewContext = view.getContext();
            if (viewContext != null) {
                Intent feedbackIntent = new Intent(viewContext, FeedbackActivity.class);

                if (!(viewContext instanceof Activity)) {
                    // Starting an activity from a non-Activity context needs
                    // FLAG_ACTIVITY_NEW_TASK, or Android throws.
                    feedbackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                safeStartActivity(viewContext, feedbackIntent);
            }
        }

        // Dismissed after the launch request, on both paths.
        this.dialog.dismiss();

        String from = "";
        String showReason = ShowReasons.nameOf(this.dialog.showReason);
        // Maps the show reason to a short label; unmatched names keep the initial value, and a
        // null name would throw from the string switch.
        switch (showReason) {
            case "extra_show_reason_finish_painting_and_continue":
                from = "continue";
                break;
            case "extra_show_reason_open_app_second_time":
                from = "open app";
                break;
            case "extra_show_reason_click_settings":
                from = "settings";
                break;
        }

        final Bundle bundle = BundleUtils.bundleOf("from", from);
        // Example: rating 3 shown from settings logs from="settings" and type="3".
        bundle.putString("type", String.valueOf(this.dialog.rating));
        Analytics.logEvent(bundle, "RatingDialog_Submit_onClick");
    }

    // Starts the activity through SafeDK's brand safety click detection.
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent starts nothing.
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "bolts");
        context.startActivity(intent);
    }
}
