/*
 * Starts a SoundPlayer's media once it is prepared, then notifies its playback listener and its
 * start callback, each only if it is set.
 */
package com.ixvonix.lib;

import android.media.MediaPlayer;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final SoundPlayer owner;

    public PlayerPreparedListener(SoundPlayer soundPlayer) {
        this.owner = soundPlayer;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        SoundPlayer soundPlayer = this.owner;
        Intrinsics.checkNotNullParameter(soundPlayer, "this$0");
        try {
            mediaPlayer.start();
            PlaybackControl.Listener listener = soundPlayer.playbackListener;
            if (listener != null) {
                listener.onPlay();
            }
            StartCallback startCallback = soundPlayer.startCallback;
            if (startCallback != null) {
                startCallback.onStarted();
            }
        } catch (IllegalStateException e) {
            e.getMessage();
        }
    }
}
