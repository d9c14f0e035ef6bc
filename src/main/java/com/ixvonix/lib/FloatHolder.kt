package com.ixvonix.lib

/** A float that animation listeners share and change. */
class FloatHolder {
    @JvmField
    var element = 0f
}
