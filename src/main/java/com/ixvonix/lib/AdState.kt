package com.ixvonix.lib

/** Load state of an ad unit, as reported to [Logger2]. */
enum class AdState { Loaded }
