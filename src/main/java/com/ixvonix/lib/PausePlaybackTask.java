package com.ixvonix.lib;

/**
 * Pauses the player if there is one, then always posts onPause to the listener on the owner's
 * handler.
 */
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

        // The listener is read when the posted task runs, not when pause is called.
        owner.handler.post(() -> {
            final PlaybackCallbacks.Listener playbackListener = owner.playbackListener;
            if (playbackListener != null) {
                // The listener must be a PlaybackListenerHolder, or this cast throws.
                final PlaybackListenerHolder listenerHolder = (PlaybackListenerHolder) playbackListener;
                final PlaybackListenerHolder.Callback listener = listenerHolder.callback;
                if (listener != null) {
                    listener.onPause();
                }
            }
        });

    }
}
