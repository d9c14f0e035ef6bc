/*
 * Runnable that tears down a MusicPlayer's MediaPlayer by detaching its surface, stopping and
 * releasing it and clearing the field, then quits the playback thread.
 */
package com.ixvonix.lib;

import android.media.MediaPlayer;

public final class PlayerReleaser implements Runnable {
    public final MusicPlayer holder;

    public PlayerReleaser(MusicPlayer holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        MediaPlayer player = holder.mediaPlayer;
        if (player != null) {
            player.setSurface(null);
            holder.mediaPlayer.stop();
            holder.mediaPlayer.release();
            // Clearing the field makes a second run skip the release calls.
            holder.mediaPlayer = null;
        }
        // Runs even when no player was set.
        holder.playbackThread.quitSafely();
    }
}
