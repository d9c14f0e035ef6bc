/*
 * Holds the app's fixed build-time switches, plus the list of screens to tell when ads are
 * switched on or off. Each switch is a @JvmField val (or a const), so Java reads it as a static
 * field and it cannot change at run time. Only the listeners list is mutable.
 */
package com.ixvonix.lib

/** The app's build-time feature switches. */
object AppConfig {
    @JvmField val ad_enable = true
    @JvmField val enterAdEnabled = true
    /** The enter ad shows once per picture. */
    @JvmField val enterAdOncePerTask = true
    @JvmField val showVideoAdLabel = true
    /**
     * The switches set to false are showAdIdToast, disableIAB, isVip, halloweenStore,
     * dialogStyleSplashPromotion, fullscreenDetailDialog and shareKeepsHintDialog. Every other
     * boolean switch here is true.
     */
    @JvmField val showAdIdToast = false
    @JvmField val disableIAB = false
    @JvmField val iabDiamond = true
    @JvmField val enableIabItem = true
    @JvmField val enableDiamondStore = true
    @JvmField val enableAdTicket = true
    /** Diamonds one picture unlock costs. */
    const val PURCHASE_DIAMOND_COUNT_UNLOCK_SINGLE = 15
    /** A build for subscribers. */
    @JvmField val isVip = false
    @JvmField val enableModule = true
    @JvmField val enableCollect = true
    @JvmField val enableBanner = true
    @JvmField val enableEvent = true
    @JvmField val enableStoryEvent = true
    @JvmField val enableBadgeEvent = true
    @JvmField val enableBadgeQuest = true
    @JvmField val enableAchievement = true
    @JvmField val enableDailyQuest = true
    @JvmField val enableVoting = true
    @JvmField val enableScratchcardEvent = true
    @JvmField val enableTreasureChest = true
    @JvmField val halloweenStore = false
    @JvmField val dialogStyleSplashPromotion = false
    @JvmField val doubleHints = true
    @JvmField val paintAnimEffect = true
    @JvmField val vibrateDefaultValue = true
    @JvmField val switchAutoChangeColor = true
    @JvmField val skinEnabled = true
    @JvmField val fullscreenDetailDialog = false
    @JvmField val shareKeepsHintDialog = false
    @JvmField val showRecommendListInFinishActivity = true
    /** Screens told when ads are switched on or off. */
    @JvmField val listeners = ArrayList<AdStatusListener>()
}
