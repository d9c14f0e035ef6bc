package com.ixvonix.lib

import android.widget.CompoundButton
import com.norsalix.art.activity.DeveloperActivity

/** Developer switch (kind 0): paint by groups ("prefPaintGroup" in misc_prefs). */
class DeveloperPaintGroupListener(private val activity: DeveloperActivity, private val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) =
        PrefsUtils.putBoolean(activity, "prefPaintGroup", isChecked)
}
