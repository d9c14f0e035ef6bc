package com.ixvonix.lib

import android.content.Context
import android.view.View
import com.norsalix.art.activity.PaintingTaskActivity

/** Kind 10: the painting screen's music button plays or pauses the picture's music and remembers the choice. */
class MusicButtonClickListener(private val activity: PaintingTaskActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val prefs = activity.getSharedPreferences("misc_prefs", Context.MODE_PRIVATE)
        val play = !prefs.getBoolean("prefPlayPaintingMusic", true) || activity.musicPlayer == null
        prefs.edit().putBoolean("prefPlayPaintingMusic", play).apply()
        val player = activity.musicPlayer
        when {
            !play -> player?.pause()
            player == null -> activity.playMusic()
            else -> player.resume()
        }
    }
}
