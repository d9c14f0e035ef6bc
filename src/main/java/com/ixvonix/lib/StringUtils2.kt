package com.ixvonix.lib

import com.norsalix.art.utils.FirebaseRemoteConfigManager

object StringUtils2 {
    /**
     * The ad locations of a placement: its remote value [key] ("ad_location_...") lists
     * comma-separated "type:key" entries, type an [AdType] name in lower case and key the name of
     * an ad unit id resource ([AdIdStore]).
     */
    @JvmStatic
    fun adPlacementsOf(key: String): List<TaskItem> {
        val context = DebugFlags2.contextRef!!.get()!!
        val manager = FirebaseRemoteConfigManager.getInstance()
        return manager.getString(key, manager.defaultValues[key] as String).split(',').filter { it.isNotBlank() }.map {
            val (type, idKey) = it.trim().split(':')
            TaskItem(AdType.valueOf(type.uppercase()), AdIdStore.getAdId(context, idKey) ?: "")
        }
    }
}
