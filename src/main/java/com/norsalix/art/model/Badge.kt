package com.norsalix.art.model

/** A badge quest: its texts, images and the tasks (resList) that earn it. */
class Badge(
    var id: String? = null,
    var name: String? = null,
    var description: String? = null,
    var img: String? = null,
    var img2: String? = null,
    var resList: List<PaintingTaskBrief> = emptyList()
)
