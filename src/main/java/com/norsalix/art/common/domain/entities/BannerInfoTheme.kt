package com.norsalix.art.common.domain.entities

/** A theme a banner or module item opens. */
class BannerInfoTheme(
    var id: String? = null,
    var type: Int = 0,
    var title: String? = null,
    var description: String? = null,
    var image: String? = null
)
