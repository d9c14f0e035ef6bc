package com.ixvonix.lib

import android.view.View
import android.widget.AdapterView
import com.norsalix.art.activity.DeveloperActivity

/** The developer channel spinner: the chosen channel (release, beta, debug) becomes the install channel. */
class ChannelSelectListener(private val activity: DeveloperActivity) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) =
        PrefsUtils.putString(activity, "pref_install_channel", parent.getItemAtPosition(position).toString())

    override fun onNothingSelected(parent: AdapterView<*>) {}
}
