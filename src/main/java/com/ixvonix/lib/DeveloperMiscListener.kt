/*
 * Runs one of four developer actions picked by kind at construction. Each reads its input from the
 * activity only when clicked, so the typed key and the test message are those current at the tap.
 */
package com.ixvonix.lib

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.norsalix.art.activity.DeveloperActivity
import com.norsalix.art.model.EventItem

/** Developer rows: 0 shows the test push message, 1 gives a hint, 2 copies the device id, 3 opens the badge event of the typed key. */
class DeveloperMiscListener(private val activity: DeveloperActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val msg = activity.testPushMsg
                // Any null field of the message is printed as the text null.
                AlertDialog.Builder(activity).setTitle("Push task")
                    .setMessage("title: ${msg.title}\ncontent: ${msg.content}\ntask: ${msg.taskId}")
                    .setPositiveButton(android.R.string.ok, null).show()
            }
            // The view model comes from the activity's store, so the hint goes to the instance
            // shared with anything else that asks that store for it.
            1 -> ViewModelProvider(activity, ViewModelProvider.AndroidViewModelFactory.getInstance(activity.application))
                .get(HintRewardViewModel::class.java).addHints(1)
            2 -> {
                val uid = DeviceUtils.getDuid(activity)
                (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?)?.setPrimaryClip(ClipData.newPlainText("", uid))
                ToastHelper.makeText(activity, "Vuid copied\n$uid", Toast.LENGTH_LONG).show()
            }
            else -> BadgeEventDialogFragment.newInstance(EventItem(id = activity.etBadgeEventKey.text.toString()))
                .show(activity.supportFragmentManager, "badge_event")
        }
    }
}
