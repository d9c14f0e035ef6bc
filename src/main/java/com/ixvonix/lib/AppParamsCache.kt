package com.ixvonix.lib

/** App parameters read once at startup (ParamReader), by key. */
object AppParamsCache {
    /** The keys read at startup. */
    val keys = mutableListOf<String>()
    val values = HashMap<String, String>()
}
