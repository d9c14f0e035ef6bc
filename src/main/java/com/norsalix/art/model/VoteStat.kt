package com.norsalix.art.model

/** Vote count of one voting option. */
class VoteStat(var type: Int = 0, var count: Int = 0)
