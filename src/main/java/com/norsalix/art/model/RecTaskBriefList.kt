package com.norsalix.art.model

/** Recommended tasks. */
class RecTaskBriefList(var recList: List<PaintingTaskBrief> = emptyList())
