package com.ixvonix.lib

/** Load state of an ad unit, as reported to [AdStateListener]. */
enum class AdState { Loaded }
