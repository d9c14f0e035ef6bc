package com.norsalix.art.common.domain.entities

/** A banner on the library page; type -1 is an app promotion, 0 a category, 10 a theme. */
class BannerInfo(
    @JvmField var key: String? = null,
    @JvmField var type: Int = 0,
    @JvmField var categoryKey: String? = null,
    @JvmField var imageUrl: String? = null,
    @JvmField var gifUrl: String? = null,
    @JvmField var appInfo: AppInfo? = null
) {
    class AppInfo(@JvmField var appId: String? = null)
}
