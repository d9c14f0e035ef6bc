package com.ixvonix.lib

import com.norsalix.art.model.PaintingTaskBrief

/** Hears the outcome of each search: the keywords and the found and recommended tasks (null lists when it failed). */
fun interface SearchResultListener {
    fun onSearchResult(keywords: String?, searchList: List<PaintingTaskBrief>?, recList: List<PaintingTaskBrief>?)
}
