/*
 * Holds at most one looping MediaPlayer, replacing any earlier one on each play. After stop, the
 * player is null, so pause and resume do nothing. Listener calls still fire in play, pause and
 * resume even without a player.
 */
package com.ixvonix.lib

import android.app.Activity
import android.media.MediaPlayer

/** Loops a story event's background music from a raw resource while its screen is shown. */
class BgmPlayer(
    private val activity: Activity,
    private val resId: Int,
    private val listener: SoundPlayback.PlaybackListener?
) {
    private var player: MediaPlayer? = null

    fun play() {
        // Releases any earlier player so replaying never leaves two playing.
        stop()
        // create returns null when the resource can't be prepared, and player then stays null.
        player = MediaPlayer.create(activity, resId)?.apply {
            isLooping = true
            start()
        }
        listener?.onPlay()
    }

    fun pausePlayback() {
        player?.takeIf { it.isPlaying }?.pause()
        listener?.onPause()
    }

    fun resume() {
        player?.start()
        listener?.onResume()
    }

    fun stop() {
        player?.run {
            stop()
            release()
            listener?.onStop()
        }
        player = null
    }
}
