/*
 * Pauses the player's media player if one exists, then posts the listener's onPause call to the
 * player's handler.
 */
package com.ixvonix.lib;

public final class PausePlaybackTask implements Runnable {
    public final MusicPlayer owner;

    public PausePlaybackTask(final MusicPlayer owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.mediaPlayer != null) {
            owner.mediaPlayer.pause();
        }

        owner.handler.post(() -> {
            // The listener is read when the posted task runs, so a listener cleared meanwhile is
            // skipped.
            final MusicPlayer.Listener listener = owner.playbackListener;
            if (listener != null) {
                listener.onPause();
            }
        });

    }
}
