package com.ixvonix.lib;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Ties a story sound to its activity: the sound pauses with the activity and is stopped and
 * released when the activity is destroyed.
 */
public final class ActivityObserver implements DefaultLifecycleObserver {
    public final StoryEventSoundPlayer player;

    public ActivityObserver(FragmentActivity activity, StoryEventSoundPlayer player) {
        this.player = player;
        activity.getLifecycle().addObserver(this);
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        if (player.player != null) {
            player.pausePlayback();
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        owner.getLifecycle().removeObserver(this);
        player.stop();
    }
}
