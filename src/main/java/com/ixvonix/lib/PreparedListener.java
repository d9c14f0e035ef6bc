package com.ixvonix.lib;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

/** Starts a story sound once its player is prepared, taking transient audio focus for it. */
public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final StoryEventSoundPlayer owner;

    public PreparedListener(StoryEventSoundPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        AudioManager audioManager = (AudioManager) owner.activity.getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(owner, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        mediaPlayer.start();
    }
}
