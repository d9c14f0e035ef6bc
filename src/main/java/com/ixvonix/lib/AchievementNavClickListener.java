/*
 * Opens the achievement screen when clicked from the my-works fragment. It builds the intent from
 * the stored activity, starts it through the fragment and then logs a click event.
 */
package com.ixvonix.lib;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.norsalix.art.activity.AchievementActivity;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public final class AchievementNavClickListener implements View.OnClickListener {
    public final FragmentActivity parentActivity;
    public final MyWorksFragment parentFragment;

    public AchievementNavClickListener(MyWorksFragment parentFragment, FragmentActivity parentActivity) {
        this.parentFragment = parentFragment;
        this.parentActivity = parentActivity;
    }

    @Override
    public final void onClick(View view) {
        MyWorksFragment fragment = this.parentFragment;
        FragmentActivity parentActivity = this.parentActivity;
        // Both references come from the constructor; a null one throws here, before any intent is
        // built.
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(parentActivity, "$parentActivity");
        Intent intent = new Intent(parentActivity, AchievementActivity.class);
        intent.putExtra("key_achievement_type", (Serializable) null);
        safedkStartActivity(fragment, intent);
        Analytics.logEvent("MyWorks_Honor_onClick");
    }

    /**
     * Logs the call and returns quietly on a null intent. Otherwise it runs the ad-click check on
     * the intent before starting it from the fragment, which must be attached or startActivity
     * throws.
     */
    public static void safedkStartActivity(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "bolts");
        fragment.startActivity(intent);
    }
}
