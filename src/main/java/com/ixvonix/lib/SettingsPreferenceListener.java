/*
 * Reacts to shared preference changes by calling the SettingsActivity setup method that matches
 * the changed key, so the activity can reapply that setting. Keys not listed in the switch are
 * ignored.
 */
package com.ixvonix.lib;

import android.content.SharedPreferences;

import com.norsalix.art.activity.SettingsActivity;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * A strong reference, so the activity stays reachable as long as this listener is.
     */
    public final SettingsActivity activity;

    @Override // android.content.SharedPreferences.OnSharedPreferenceChangeListener
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        SettingsActivity activity = this.activity;
        // Throws if the listener was built with a null activity, before any key is examined.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // A null key would make the string switch throw NullPointerException, so it is skipped.
        if (key != null) {
            switch (key) {
                case "prefAutoChangeColor":
                    activity.setupAutoChangeColor();
                    break;
                case "prefHighlightAreaPattern":
                    activity.setupHighlightArea();
                    break;
                case "prefAnimEffectThumbnail":
                    activity.setupEffectAnimation();
                    break;
                case "prefFinishedVibration":
                    activity.setupVibration();
                    break;
                case "prefShowStarsAnimation":
                    activity.setupStars();
                    break;
                case "prefShowDoubleHints":
                    activity.setupDoubleHints();
                    break;
                case "prefShowCompleteInLibrary":
                    activity.setupShowComplete();
                    break;
                default:
                    break;
            }
        }
    }

    public SettingsPreferenceListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }
}
