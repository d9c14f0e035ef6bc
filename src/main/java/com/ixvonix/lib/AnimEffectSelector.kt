package com.ixvonix.lib

import com.norsalix.art.view.SettingsAnimEffectItem

/** The animation-effect items of a settings screen, of which only the selected one is checked. */
class AnimEffectSelector {
    @JvmField val items = mutableListOf<SettingsAnimEffectItem>()

    fun select(selectedItem: SettingsAnimEffectItem) = items.forEach { it.setChecked(it == selectedItem) }
}
