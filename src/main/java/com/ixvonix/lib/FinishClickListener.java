/*
 * One listener instance is made per button on the finished page, and the kind it is built with
 * picks the activity method it calls. Kind 0 and kind 3 both continue, but with opposite flags and
 * through different activity methods.
 */
package com.ixvonix.lib;

import android.view.View;
import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity;

/** The finished page's buttons: kind 0 continue, 1 share, 2 set as wallpaper, 3 close, 4 download, 5 more features. */
public final class FinishClickListener implements View.OnClickListener {
    public final TaskFinishedWithRecommendListActivity activity;
    public final int kind;

    public FinishClickListener(TaskFinishedWithRecommendListActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // The default branch handles kind 5 and also any other value. It flips the expanded flag
        // first, then reads it back, so updateMoreFeatures always gets the new state.
        switch (kind) {
            case 0:
                activity.onContinueClick(true);
                return;
            case 1:
                activity.onShareClick();
                return;
            case 2:
                activity.setAsWallpaper();
                return;
            case 3:
                activity.onContinue(false);
                return;
            case 4:
                activity.onDownloadClick();
                return;
            default:
                activity.setMoreFeaturesExpanded(!activity.isMoreFeaturesExpanded());
                activity.updateMoreFeatures(activity.isMoreFeaturesExpanded());
        }
    }
}
