package com.norsalix.art.model

/** One place in a ranking: the task and its rank from 1. */
class RankingItem(var taskBrief: PaintingTaskBrief? = null, var rank: Int = 0)
