package com.ixvonix.lib

/** Replaces the constellations page's shown task ids with each emitted set. */
class ConstellationSetCallback(private val fragment: ConstellationsFragment) : (Set<String>) -> Unit {
    override fun invoke(ids: Set<String>) {
        fragment.shownTaskIds.clear()
        fragment.shownTaskIds.addAll(ids)
    }
}
