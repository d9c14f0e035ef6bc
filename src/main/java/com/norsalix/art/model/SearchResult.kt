package com.norsalix.art.model

/** Tasks found for keywords, plus recommended tasks. */
class SearchResult(
    var keywords: String? = null,
    var searchList: List<PaintingTaskBrief>? = null,
    var recList: List<PaintingTaskBrief>? = null
)
