/*
 * Builds a fresh MediaPlayer on the given MusicPlayer, registers that player for all playback
 * callbacks, and prepares the URL synchronously on whichever thread runs this task. Any exception
 * during setup becomes an error code and message, which are passed to the player's dispatchError.
 */
package com.ixvonix.lib;

import android.media.MediaPlayer;

import java.io.IOException;

public final class MediaPlayerPrepareTask implements Runnable {
    public final MusicPlayer player;
    public final String url;

    public MediaPlayerPrepareTask(MusicPlayer player, String url) {
        this.player = player;
        this.url = url;
    }

    @Override
    public final void run() {
        MusicPlayer player = this.player;
        // Replaces the player object in the shared field. Listeners are attached before
        // setDataSource so that callbacks during preparation reach the MusicPlayer.
        player.mediaPlayer = new MediaPlayer();
        player.mediaPlayer.setOnPreparedListener(player);
        player.mediaPlayer.setOnCompletionListener(player);
        player.mediaPlayer.setOnBufferingUpdateListener(player);
        // 3 is AudioManager.STREAM_MUSIC.
        player.mediaPlayer.setAudioStreamType(3);
        player.mediaPlayer.setOnErrorListener(player);
        player.mediaPlayer.setOnInfoListener(player);
        player.mediaPlayer.setOnVideoSizeChangedListener(player);
        int what;
        String message;
        try {
            MediaPlayer mediaPlayer = this.player.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.setDataSource(this.url);
                MusicPlayer.notifyPreparing(this.player);
                // prepare() blocks until the source is ready or fails. notifyPreparing runs first,
                // so the preparing state is reported before the wait.
                this.player.mediaPlayer.prepare();
            }
            return;
        } catch (IOException e) {
            // -1004 is MediaPlayer's I/O error code
            what = -1004;
            message = e.getMessage();
            // An exception with a null message is reported with its class name instead.
            if (message == null) {
                message = e.toString();
            }
        } catch (Exception e) {
            // 1 matches MediaPlayer.MEDIA_ERROR_UNKNOWN and is used for every failure other than
            // I/O.
            what = 1;
            message = e.getMessage();
            if (message == null) {
                message = e.toString();
            }
        }
        this.player.dispatchError(what, message);
    }
}
