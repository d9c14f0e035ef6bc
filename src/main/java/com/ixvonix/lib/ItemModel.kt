package com.ixvonix.lib

import com.norsalix.art.common.domain.entities.BannerInfo

/** A banner page's model: the banner it shows. */
open class ItemModel(@JvmField val data: BannerInfo)
