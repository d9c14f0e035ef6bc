package com.ixvonix.lib

/** A row of BannerDb. */
class BannerRecord(
    @JvmField val id: String,
    @JvmField val title: String?,
    @JvmField val type: Long,
    @JvmField val banner_img: String?,
    @JvmField val reference_key: String?,
    @JvmField val url: String?,
    @JvmField val priority: Long,
    @JvmField val banner_gif: String?,
    @JvmField val parent_key: String?,
    @JvmField val theme: String?,
)
