/*
 * Click listener shared by two buttons of a story event dialog, chosen by which: 0 plays the click
 * sound and resets the story, and any other value starts loading an ad unless one is already
 * loading. The progress view pbAdLoading serves as the loading flag.
 */
package com.ixvonix.lib;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ToggleClickListener implements View.OnClickListener {
    public final int which;
    public final StoryEventDialogFragment fragment;

    public ToggleClickListener(StoryEventDialogFragment themeDialogFragment, int which) {
        this.which = which;
        this.fragment = themeDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.which) {
            case 0:
                StoryEventDialogFragment themeDialogFragment = this.fragment;
                boolean debugEnabled = StoryEventDialogFragment.debugEnabled;
                Intrinsics.checkNotNullParameter(themeDialogFragment, "this$0");
                StoryEventSoundPlayer storyEventSoundPlayer = themeDialogFragment.buttonClickSound;
                if (storyEventSoundPlayer != null) {
                    storyEventSoundPlayer.play();
                }
                themeDialogFragment.resetStory();
                return;
            default:
                StoryEventDialogFragment themeDialogFragment2 = this.fragment;
                boolean debugEnabled2 = StoryEventDialogFragment.debugEnabled;
                Intrinsics.checkNotNullParameter(themeDialogFragment2, "this$0");
                boolean isLoading = false;
                View view2 = themeDialogFragment2.pbAdLoading;
                // Visibility 0 is View.VISIBLE; a missing progress view counts as not loading.
                if (view2 != null && view2.getVisibility() == 0) {
                    isLoading = true;
                }
                // Ignore clicks while an ad is already loading
                if (!isLoading) {
                    StoryEventSoundPlayer storyEventSoundPlayer2 = themeDialogFragment2.buttonClickSound;
                    if (storyEventSoundPlayer2 != null) {
                        storyEventSoundPlayer2.play();
                    }
                    // The sound plays even when the fragment has no activity, in which case no ad
                    // load is started.
                    FragmentActivity activity = themeDialogFragment2.getActivity();
                    if (activity != null) {
                        View view3 = themeDialogFragment2.pbAdLoading;
                        if (view3 != null) {
                            // Showing the progress before loadAd makes the check above ignore
                            // further taps while it stays visible.
                            view3.setVisibility(0);
                        }
                        // StoryEventAdCallback gets the fragment and the same activity used to
                        // load the ad.
                        themeDialogFragment2.adLoader.loadAd(activity, new StoryEventAdCallback(themeDialogFragment2, activity));
                    }
                }
                return;
        }
    }
}
