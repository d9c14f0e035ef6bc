package com.ixvonix.lib

import android.widget.CompoundButton
import com.norsalix.art.activity.DeveloperActivity

/** Developer switch for the test list in the library ("prefShowTestList" in misc_prefs). */
class DeveloperTestListListener(private val activity: DeveloperActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) =
        PrefsUtils.putBoolean(activity, "prefShowTestList", isChecked)
}
