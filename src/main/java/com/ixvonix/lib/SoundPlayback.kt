package com.ixvonix.lib

/** Playback of a story sound, told to its listener. */
interface SoundPlayback {
    interface PlaybackListener {
        fun onPlay()
        fun onPause()
        fun onResume()
        fun onStop()
    }
}
