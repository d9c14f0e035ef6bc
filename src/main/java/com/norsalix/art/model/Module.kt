package com.norsalix.art.model

/** A section of the library page: its themes and how they open. */
class Module(
    var id: String = "",
    var moduleType: Int = 0,
    var title: String? = null,
    var moduleImage: String? = null,
    var items: List<PaintingTaskBrief> = emptyList()
) {
    fun isEventContent(): Boolean = moduleType == TYPE_EVENT

    /** A module of painting tasks, which opens its detail list directly. */
    fun isPaintingTaskContent(): Boolean = moduleType == TYPE_PAINTING_TASK

    companion object {
        const val TYPE_PAINTING_TASK = 1
        const val TYPE_EVENT = 2
    }
}
