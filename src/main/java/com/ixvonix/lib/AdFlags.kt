package com.ixvonix.lib

/** Run-time ad switches. */
object AdFlags {
    /** Ads on or off; set from AppConfig.ad_enable when the app starts. */
    @JvmField var adsEnabled = true
    /** Pictures can be unlocked by watching a rewarded ad. */
    @JvmField var isOpenUnlockAd = true
    /** Shows the ad unit id with each ad (developer switch "prefShowAdId"). */
    @JvmField var showAdId = false
    /** Writes the ad SDK callbacks to the log. */
    @JvmField var debugMode = false
    /** Hears each AdMob paid event; set when the app starts. */
    @JvmField var paidEventListener: com.google.android.gms.ads.OnPaidEventListener? = null
}
