package com.ixvonix.lib

import com.norsalix.art.utils.FirebaseRemoteConfigManager

/** An ad placement is on when its remote flag "<placement>_ad_enable" is (default: its registered default, else off). */
fun isPlacementEnabled(placement: String): Boolean {
    val manager = FirebaseRemoteConfigManager.getInstance()
    val key = "${placement}_ad_enable"
    return manager.getBoolean(key, manager.defaultValues[key] as? Boolean ?: false)
}
