/*
 * LiveData observer for PaintingTaskListActivity whose mode decides how a change is handled. Mode
 * 0 takes a Resource holding a list, and once its status is SUCCESS it compares the date stored
 * under prefAchieveIgnoreDate in the misc_prefs preferences with the activity's today date. Any
 * other mode takes the remove-ads Boolean, combines it with the activity's isActive flag, and
 * writes one ads decision both to AdFlags.adsEnabled and to the activity's adTicketViewModel.
 */
package com.ixvonix.lib;

import android.content.SharedPreferences;

import androidx.lifecycle.Observer;

import com.norsalix.art.activity.PaintingTaskListActivity;

import java.util.LinkedHashMap;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class TaskListObserver implements Observer {
    public final int mode;
    public final PaintingTaskListActivity activity;

    public TaskListObserver(PaintingTaskListActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        PaintingTaskListActivity paintingTaskListActivity;
        switch (this.mode) {
            case 0: {
                paintingTaskListActivity = this.activity;
                Resource resource = (Resource) obj;
                Intrinsics.checkNotNullParameter(paintingTaskListActivity, "this$0");
                // A null resource or null data is passed over rather than treated as an error.
                if (resource != null) {
                    List data = (List) resource.data;
                    if (data != null) {
                        data.size();
                    }
                }
                if (resource != null) {
                    LoadState status = resource.status;
                    // Loading and failed states stop here; only SUCCESS reads the preferences.
                    if (status != null && status == LoadState.SUCCESS) {
                        String string = paintingTaskListActivity.getTodayDate();
                        SharedPreferences preferences = paintingTaskListActivity.getApplicationContext()
                                .getSharedPreferences("misc_prefs", 0);
                        Intrinsics.checkNotNullExpressionValue(preferences, "context.applicationConte\u2026ME, Context.MODE_PRIVATE)");
                        // The stored date defaults to an empty string when none was saved; the
                        // third argument is passed to StringUtils.equals as false.
                        if (!StringUtils.equals(preferences.getString("prefAchieveIgnoreDate", ""), string, false)) {
                            LinkedHashMap achievements = AchievementManager.achievements;
                        }
                    }
                }
                return;
            }
            default: {
                paintingTaskListActivity = this.activity;
                Boolean isRemoveAd = (Boolean) obj;
                Intrinsics.checkNotNullParameter(paintingTaskListActivity, "this$0");
                boolean adsRemoved;
                // Ads count as removed when the activity is active, whatever isRemoveAd holds, or
                // when isRemoveAd is true. Inactive with false is the only case that keeps ads.
                // isRemoveAd is null-checked only on the inactive path.
                if (!paintingTaskListActivity.isActive) {
                    Intrinsics.checkNotNullExpressionValue(isRemoveAd, "isRemoveAd");
                    if (!isRemoveAd) {
                        adsRemoved = false;
                    } else {
                        adsRemoved = true;
                    }
                } else {
                    adsRemoved = true;
                }
                // adsEnabled is the inverse of adsRemoved. For example, inactive with isRemoveAd
                // false sets it to true.
                if (adsRemoved) {
                    AdFlags.adsEnabled = false;
                } else {
                    AdFlags.adsEnabled = true;
                }
                // The global flag has already been written at this point, so it is updated even
                // when adTicketViewModel is uninitialised and this access throws.
                PurchaseViewModel purchaseViewModel = paintingTaskListActivity.adTicketViewModel;
                if (purchaseViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adTicketViewModel");
                    throw null;
                }
                // This repeats the adsRemoved decision, so the view model and AdFlags always
                // receive matching values.
                boolean removeAd = false;
                if (!paintingTaskListActivity.isActive) {
                    Intrinsics.checkNotNullExpressionValue(isRemoveAd, "isRemoveAd");
                    if (isRemoveAd) {
                        removeAd = true;
                    }
                } else {
                    removeAd = true;
                }
                purchaseViewModel.setAdRemoved(removeAd);
                return;
            }
        }
    }
}
