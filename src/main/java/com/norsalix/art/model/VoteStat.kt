package com.norsalix.art.model

/** Vote count of one voting option. */
class VoteStat(var type: String? = null, var count: Int = 0)
