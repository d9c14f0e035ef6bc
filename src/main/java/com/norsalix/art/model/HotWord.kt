package com.norsalix.art.model

/** A search suggestion: the text shown and the query it runs. */
data class HotWord(val name: String, val query: String)
