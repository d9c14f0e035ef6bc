package com.ixvonix.lib

import android.content.SharedPreferences

/** A list of strings kept in [preferences] under [key], each value followed by [separator]. */
class PersistedStringList(@JvmField val preferences: SharedPreferences, @JvmField val key: String, @JvmField val separator: String) {
    @JvmField val values = ArrayList<String>()
}
