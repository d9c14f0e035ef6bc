/*
 * Keys live in one power-of-two array. A key's home slot is its mixed hash masked to the array
 * size, and a collision moves on to the next free slot, wrapping at the end.
 */
package com.ixvonix.lib

/** A hash set with open addressing and linear probing (RxJava's OpenHashSet), load factor 0.75. */
class LinearProbeSet<T> {
    /**
     * Always keys.size - 1, so ANDing with the mask wraps positions.
     */
    @JvmField var mask = 15
    @JvmField var keys = arrayOfNulls<Any>(16)
    private var size = 0
    /**
     * 12 of 16 slots; a rehash doubles the array to 32 slots, with mask 31 and maxSize 24.
     */
    private var maxSize = 12

    fun add(value: T): Boolean {
        var pos = mix(value.hashCode()) and mask
        while (true) {
            // An empty slot ends the probe run, so the value is absent.
            val current = keys[pos] ?: break
            // Compares with equals, so a duplicate returns false and is not stored.
            if (current == value) return false
            pos = (pos + 1) and mask
        }
        keys[pos] = value
        if (++size >= maxSize) rehash()
        return true
    }

    private fun rehash() {
        val newKeys = arrayOfNulls<Any>(keys.size * 2)
        val newMask = newKeys.size - 1
        for (key in keys) {
            if (key == null) continue
            var pos = mix(key.hashCode()) and newMask
            // Every key is placed from scratch, since home slots change with the mask.
            while (newKeys[pos] != null) pos = (pos + 1) and newMask
            newKeys[pos] = key
        }
        keys = newKeys
        mask = newMask
        maxSize = (newKeys.size * 0.75f).toInt()
    }

    /** Empties slot [index], moving later entries of the same probe run back into the gap. */
    fun removeEntry(index: Int, mask: Int, keys: Array<Any?>): Boolean {
        size--
        var pos = index
        while (true) {
            val last = pos
            pos = (pos + 1) and mask
            var slot: Any?
            while (true) {
                slot = keys[pos]
                if (slot == null) {
                    keys[last] = null
                    return true
                }
                val slotPos = mix(slot.hashCode()) and mask
                // Breaks when the slot's home lies cyclically outside (last, pos], so the entry
                // can move back into the gap. Example: with mask 15 and a gap at 3, an entry at 4
                // with home 3 moves, while one with home 4 stays.
                if (if (last <= pos) last >= slotPos || slotPos > pos else last >= slotPos && slotPos > pos) break
                pos = (pos + 1) and mask
            }
            // Fills the gap, and the moved entry's old slot becomes the next gap.
            keys[last] = slot
        }
    }

    private companion object {
        fun mix(x: Int): Int {
            val h = x * -0x61c88647
            return h xor (h ushr 16)
        }
    }
}
