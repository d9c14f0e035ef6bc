package com.ixvonix.lib

/** A row of ThemeDB. */
class ThemeRecord(
    @JvmField val id: String,
    @JvmField val title: String,
    @JvmField val brief: String,
    @JvmField val description: String,
    @JvmField val banner_img: String,
    @JvmField val banner_img2: String,
    @JvmField val adult: Long,
    @JvmField val ori_layout: Long,
    @JvmField val bg_color: String,
    @JvmField val swap_url: String,
    @JvmField val parent_key: String?,
    @JvmField val theme_type: Long
)
