/*
 * Runs a MediaPlayer through a HandlerThread of its own. start, pause, resume and release post
 * their work to that thread's single looper, so the work runs in call order. Each listener call is
 * posted to the main looper and reads playbackListener only when it runs. paused is set on the
 * caller's thread before the post. So a pause that comes before preparation finishes makes
 * onPrepared skip starting.
 */
package com.ixvonix.lib

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Log

/**
 * Plays a picture's music in a loop. The player is prepared, paused and released on its own
 * thread; the listener hears about it on the main thread.
 */
class MusicPlayer(val context: Context, val musicName: String?, listener: Listener) :
    MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener,
    MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener {
    interface Listener {
        fun onLoading()
        fun onPause()
        fun onPlay()
        fun onResume()
        fun onStop()
    }

    @JvmField var mediaPlayer: MediaPlayer? = null
    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField var playbackListener: Listener? = listener
    @JvmField val playbackThread = HandlerThread("MusicPlayer").apply { start() }
    private val playbackHandler = Handler(playbackThread.looper)
    private var prepared = false
    private var paused = false

    fun start() {
        // Without a music name nothing is posted, and the listener hears nothing.
        val url = musicName ?: return
        playbackHandler.post(MediaPlayerPrepareTask(this, url))
    }

    fun pause() {
        paused = true
        playbackHandler.post(PausePlaybackTask(this))
    }

    fun resume() {
        paused = false
        playbackHandler.post {
            // A resume before preparation only clears paused. onPrepared then starts playback
            // itself.
            if (prepared) {
                mediaPlayer?.start()
                handler.post { playbackListener?.onResume() }
            }
        }
    }

    fun release() {
        // Cleared before the post. Queued listener calls read this field when they run, so calls
        // already waiting on the main looper reach no one.
        playbackListener = null
        playbackHandler.post(PlayerReleaser(this))
    }

    fun dispatchError(what: Int, message: String) {
        Log.w("MusicPlayer", "error $what: $message")
        handler.post { playbackListener?.onStop() }
    }

    override fun onPrepared(mp: MediaPlayer) {
        prepared = true
        mp.isLooping = true
        if (!paused) {
            mp.start()
            handler.post { playbackListener?.onPlay() }
        }
    }

    override fun onCompletion(mp: MediaPlayer) {
        handler.post { playbackListener?.onStop() }
    }

    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        dispatchError(what, "extra $extra")
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true
    }

    override fun onInfo(mp: MediaPlayer, what: Int, extra: Int) = false

    override fun onBufferingUpdate(mp: MediaPlayer, percent: Int) {}

    override fun onVideoSizeChanged(mp: MediaPlayer, width: Int, height: Int) {}

    companion object {
        @JvmStatic
        fun notifyPreparing(player: MusicPlayer) {
            // Posted to the main looper like every other listener call.
            player.handler.post { player.playbackListener?.onLoading() }
        }
    }
}
