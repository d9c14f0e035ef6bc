/*
 * Reacts to shared-preference changes for one PaintingTaskActivity, turning three known keys into
 * activity updates and ignoring every other key. Each key is first matched by its hashCode and
 * then confirmed with equals, so a different key with the same hash still falls through to a
 * return. The highlight-pattern key runs TaskActivityAction on the io scheduler and reports
 * completion back on the main thread.
 */
package com.ixvonix.lib;

import android.content.SharedPreferences;

import com.norsalix.art.PaintingApplication;
import com.norsalix.art.activity.PaintingTaskActivity;
import com.norsalix.art.activity.CompletionObserver;

import java.util.List;
import io.reactivex.Completable;
import io.reactivex.Scheduler;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityPrefListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final PaintingTaskActivity activity;

    public ActivityPrefListener(PaintingTaskActivity paintingTaskActivity) {
        this.activity = paintingTaskActivity;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        PaintingTaskActivity paintingTaskActivity = this.activity;
        List<TaskItem> list = PaintingTaskActivity.hintAdLocations;
        Intrinsics.checkNotNullParameter(paintingTaskActivity, "this$0");
        // A null key ends the method without any update.
        if (str != null) {
            int hashCode = str.hashCode();
            if (hashCode != -1422216270) {
                if (hashCode != -1005350681) {
                    if (hashCode == 452553115 && str.equals("prefShowDoubleHints")) {
                        paintingTaskActivity.updateProgress();
                        return;
                    }
                    return;
                } else if (!str.equals("prefAnimEffectThumbnail")) {
                    return;
                } else {
                    Boolean bool = AppConfig.paintAnimEffect;
                    Intrinsics.checkNotNullExpressionValue(bool, "paintAnimEffect");
                    // The flag is read again from the misc_prefs file, not from the
                    // SharedPreferences passed in. AppConfig.paintAnimEffect is the default when
                    // the key is absent.
                    SharedPreferences sharedPreferences2 = paintingTaskActivity.getApplicationContext().getSharedPreferences("misc_prefs", 0);
                    Intrinsics.checkNotNullExpressionValue(sharedPreferences2, "context.applicationConte…ME, Context.MODE_PRIVATE)");
                    // Animation stays off on low-memory devices whatever is stored. For example, a
                    // stored true with lowMemoryDevice true gives false.
                    paintingTaskActivity.animEffectEnabled = sharedPreferences2.getBoolean("prefAnimEffectThumbnail", bool.booleanValue()) && !PaintingApplication.lowMemoryDevice;
                }
            } else if (str.equals("prefHighlightAreaPattern")) {
                // The action with tag 0 runs on SchedulerProvider.io. ObserveOnCompletable then
                // moves to the main scheduler before CompletionObserver sees completion, so the
                // activity can touch its views there.
                Completable completable = new ActionCompletable(new TaskActivityAction(paintingTaskActivity, 0)).subscribeOn(SchedulerProvider.io);
                Scheduler mainScheduler = MainThreadScheduler.get();
                new ObserveOnCompletable(completable, mainScheduler).subscribe(new CompletionObserver(paintingTaskActivity));
            }
        }
    }
}
