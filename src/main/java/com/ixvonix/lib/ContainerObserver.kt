package com.ixvonix.lib

import androidx.lifecycle.Observer
import com.norsalix.art.common.domain.entities.BannerInfo

/** The library container's observers: kind 0 hands the GIF list to the player, else the diamond count goes to its label. */
class ContainerObserver(private val fragment: PaintingTaskListContainerFragment, private val kind: Int) : Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> fragment.imagePlayer.setItems(value as List<BannerInfo>?, fragment.imagePlayerListener)
            else -> fragment.diamondCount?.text = value?.toString()
        }
    }
}
