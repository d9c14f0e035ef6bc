package com.norsalix.art.model

/**
 * A page of tasks as the server sends it (fullList, its taskType and an optional transfer card at
 * transferIndex, counted from 1), and the ones to display.
 */
class PaintingTaskBriefList(
    var displayList: List<PaintingTaskBrief> = emptyList(),
    var fullList: List<PaintingTaskBrief> = emptyList(),
    var taskType: Int = 0,
    var transferIndex: Int = 0,
    var transferImg: String? = null,
    var transferUrl: String? = null
)
