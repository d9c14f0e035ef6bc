package com.ixvonix.lib

import com.norsalix.art.activity.SearchActivity
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.model.SearchResult

/** Shows a search's found and recommended tasks on the search screen, on its main thread. */
class SearchResultTask(
    val searchList: List<PaintingTaskBrief>?,
    val recList: List<PaintingTaskBrief>?,
    val activity: SearchActivity,
    val searchResult: SearchResult?
) : Runnable {
    override fun run() {
        activity.runOnUiThread { activity.showSearchResult(searchResult?.keywords, searchList, recList) }
    }
}
