package com.ixvonix.lib

import android.widget.CompoundButton
import com.norsalix.art.activity.DeveloperActivity

/** Developer switch for server data checks ("prefCheckServerData" in misc_prefs). */
class DeveloperServerDataListener(private val activity: DeveloperActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) =
        PrefsUtils.putBoolean(activity, "prefCheckServerData", isChecked)
}
