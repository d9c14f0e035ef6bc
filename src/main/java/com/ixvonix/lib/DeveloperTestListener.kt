/*
 * Handles the developer screen's test rows by kind, with every kind above 2 treated as 3. The
 * config dump and the local push act at once. The two event rows build an `EventItem` from
 * whatever text the matching field holds at tap time.
 */
package com.ixvonix.lib

import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.norsalix.art.activity.DeveloperActivity
import com.norsalix.art.model.EventItem
import com.norsalix.art.service.LocalPushJobService
import com.norsalix.art.utils.FirebaseRemoteConfigManager

/**
 * Developer rows: 0 shows the remote config values, 1 schedules the local push, 2 opens the card
 * event of the typed key, 3 the puzzle event of the typed key.
 */
class DeveloperTestListener(private val activity: DeveloperActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Lists every key that has a default, sorted, one "key = value" line each; a key
                // with no fetched value falls back to its default's text.
                val manager = FirebaseRemoteConfigManager.getInstance(activity)
                AlertDialog.Builder(activity).setTitle("Firebase")
                    .setMessage(manager.defaultValues.keys.sorted().joinToString("\n") { "$it = ${manager.getString(it, manager.defaultValues[it].toString())}" })
                    .setPositiveButton(android.R.string.ok, null).show()
            }
            1 -> {
                // Only schedules the job; the toast confirms the request, not a delivered push.
                LocalPushJobService.schedule(activity)
                ToastHelper.makeText(activity, "Local push scheduled", Toast.LENGTH_SHORT).show()
            }
            // The key is read when tapped, so editing the field and tapping again opens a
            // different event without rebuilding the listener.
            2 -> CardEventFragment.newInstance(EventItem(id = activity.etCardEventKey.text.toString()))
                .show(activity.supportFragmentManager, "card_event")
            else -> PuzzleEventDialog.Factory.newInstance(EventItem(id = activity.etPuzzleEventKey.text.toString()))
                .show(activity.supportFragmentManager, "puzzle_event")
        }
    }
}
