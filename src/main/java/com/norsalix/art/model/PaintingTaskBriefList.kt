package com.norsalix.art.model

/** A page of tasks as the server sends it, and the ones to display. */
class PaintingTaskBriefList(var displayList: List<PaintingTaskBrief> = emptyList())
