package com.norsalix.art.model

/** The task the painting screen is about to open, so its preview can load early. */
class PaintingTaskPreloadItem(
    var gifUri: String? = null,
    var imageUri: String = "",
    var designerName: String? = null,
    var isWallpaper: Boolean = false
)
