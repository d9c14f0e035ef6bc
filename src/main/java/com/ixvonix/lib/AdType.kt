package com.ixvonix.lib

/** The kind of ad an ad location serves. */
enum class AdType { APP_OPEN, NATIVE, INTERSTITIAL, REWARDED, BANNER }
