package com.ixvonix.lib

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import com.google.firebase.messaging.FirebaseMessaging
import com.norsalix.art.activity.DeveloperActivity
import com.norsalix.art.model.EventItem
import com.norsalix.art.utils.FirebaseRemoteConfigManager

/** Developer rows: 0 ad inspector, 1 enter password, 2 copy the messaging token, 3 test the card event of the typed key. */
class DeveloperActionListener(private val activity: DeveloperActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // The ad networks here are stand-ins, which have no inspector.
            0 -> ToastHelper.makeText(activity, "Ad inspector is not available", Toast.LENGTH_SHORT).show()
            1 -> {
                // The password is the remote admin version code that let the screen open.
                val manager = FirebaseRemoteConfigManager.getInstance(activity)
                val code = manager.getLong(manager.defaultValues["admin_version_code"] as Long, "admin_version_code")
                if (activity.etPassword.text.toString() == code.toString()) {
                    DeveloperActivity.developerMode = true
                    activity.clPassword.visibility = View.GONE
                } else {
                    ToastHelper.makeText(activity, "Wrong password", Toast.LENGTH_SHORT).show()
                }
            }
            2 -> FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                clipboard?.setPrimaryClip(ClipData.newPlainText("", token))
                ToastHelper.makeText(activity, "FCM id copied\n$token", Toast.LENGTH_LONG).show()
            }
            else -> CardEventFragment.newInstance(EventItem(id = activity.etCardEventKey.text.toString()))
                .show(activity.supportFragmentManager, "card_event")
        }
    }
}
