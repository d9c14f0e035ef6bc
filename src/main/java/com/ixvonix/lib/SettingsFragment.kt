package com.ixvonix.lib

import androidx.fragment.app.Fragment

/** The settings page: its animation-effect choice and whether a setting changed while open. */
class SettingsFragment : Fragment() {
    @JvmField val animEffectToggle = AnimEffectSelector()
    @JvmField var settingsChanged = false
}
