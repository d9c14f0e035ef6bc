package com.ixvonix.lib

/** One ad location of a placement: the kind of ad and its unit id. */
class TaskItem(@JvmField val adType: AdType, @JvmField val adId: String)
