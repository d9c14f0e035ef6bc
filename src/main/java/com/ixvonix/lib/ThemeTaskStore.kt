package com.ixvonix.lib

import com.norsalix.art.model.PaintingTaskBrief

/** The tasks of each promotion theme ("Halloween"...), kept as the theme's list loads. */
object ThemeTaskStore {
    @JvmField
    val tasksByTheme = HashMap<String, List<PaintingTaskBrief>>()
}
