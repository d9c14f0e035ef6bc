package com.ixvonix.lib

/** The paint settings window: its animation-effect choice and whether a setting changed while open. */
class PaintSettingsDialog : BaseDialogFragment() {
    @JvmField val animEffectSelector = AnimEffectSelector()
    @JvmField var settingsChanged = false
}
