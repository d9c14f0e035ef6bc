package com.norsalix.art.model

/** One part of a module or event: its tasks open at openTime (seconds). */
class Group(
    var name: String? = null,
    var brief: String? = null,
    var openTime: Long = 0L,
    var taskCount: Int = 0,
    var finishCount: Int = 0,
    var coloringList: List<PaintingTaskBrief>? = null
)
