/*
 * Builds an AlertDialog with two checkboxes whose states live in checked. Index 0 is landscape,
 * taken from the argument. Index 1 is the animation effect, taken from the preference or
 * AppConfig's default. Ticking a box only updates the array. Closing without OK saves and reports
 * nothing.
 */
package com.ixvonix.lib

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import com.coloring.book.festival.paint.by.numbers.R

/**
 * The painting screen's settings: landscape orientation and the animation effect
 * ("prefAnimEffectThumbnail" in misc_prefs). OK reports the chosen orientation and whether the
 * effect changed; the argument "screen_orientation" is the current orientation.
 */
class PaintingSettingsDialog : BaseDialogFragment() {
    interface Callback {
        fun onSettingsChanged(orientation: Int, animChanged: Boolean)
    }

    /**
     * With a null listener, OK still saves the effect preference.
     */
    @JvmField var listener: Callback? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val prefs = requireContext().getSharedPreferences("misc_prefs", Context.MODE_PRIVATE)
        // AppConfig.paintAnimEffect applies only while the preference has never been written.
        val animEffect = prefs.getBoolean("prefAnimEffectThumbnail", AppConfig.paintAnimEffect)
        // Without arguments the comparison is with null and gives false, so landscape starts
        // unchecked.
        val checked = booleanArrayOf(
            arguments?.getInt("screen_orientation") == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, animEffect)
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.painting_settings_title)
            .setMultiChoiceItems(arrayOf(getString(R.string.painting_settings_landscape),
                getString(R.string.painting_settings_anim_effect)), checked) { _, which, isChecked -> checked[which] = isChecked }
            .setPositiveButton(android.R.string.ok) { _, _ ->
                prefs.edit().putBoolean("prefAnimEffectThumbnail", checked[1]).apply()
                // animChanged compares with the value read when the dialog was built. For example,
                // read true and left ticked gives false. The orientation is only ever landscape or
                // portrait.
                listener?.onSettingsChanged(if (checked[0]) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, checked[1] != animEffect)
            }
            .create()
    }
}
