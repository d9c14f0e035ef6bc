package com.norsalix.art.model

/** Server answer for a theme key. */
class ThemeInfo(var theme: Theme? = null) {
    class Theme(
        var themeType: Int = 0,
        var title: String? = null,
        var description: String? = null,
        var bannerImage: String? = null
    )
}
