/*
 * Keeps card-collecting events in one shared, insertion-ordered map with per-event saved progress,
 * and preloads guide popup images through Glide. An event collects while the current epoch second
 * lies within its start and end, and while it has unlocked fewer tasks than its wallpaper count.
 * The companion picks events using that test.
 */
package com.norsalix.art.model

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** Loads a guide dialog image into Glide's cache and reports whether it loaded. */
internal fun loadGuideImage(context: Context, url: String?, callback: (Boolean) -> Unit) {
    // A null or empty URL reports false at once, without starting a Glide request.
    if (url.isNullOrEmpty()) {
        callback(false)
        return
    }
    // The image is only loaded into Glide's cache and is not placed in any view; the callback
    // hears success or failure.
    Glide.with(context).load(url).into(object : CustomTarget<Drawable>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) = callback(true)
        override fun onLoadFailed(errorDrawable: Drawable?) = callback(false)
        // Nothing from the resource is held on to, so clearing needs no cleanup.
        override fun onLoadCleared(placeholder: Drawable?) {}
    })
}

/**
 * A card-collecting event: painting its tasks earns lottery props, a lottery with lotteryPropsNum
 * props unlocks one of its wallpaperNum wallpapers. Times are epoch seconds.
 */
class CardEventInfo(
    var id: String? = null,
    var startAt: Long? = null,
    var endAt: Long? = null,
    var resList: List<PaintingTaskBrief> = emptyList(),
    var wallpaperNum: Int = 0,
    var lotteryPropsNum: Int = 0,
    var topGatherPropsIcon: String? = null,
    var floatButtonTextColor: String? = null,
    var backgroundSix: String? = null,
    var backgroundNine: String? = null,
    var bgLottery: String? = null,
    var bgLotteryAreaSix: String? = null,
    var bgLotteryAreaNine: String? = null,
    var bgWallpaperPopups: String? = null,
    var layerWallpaperPopups: String? = null,
    var iconGuidePopupsButton: String? = null,
    var bgGuidePopups: String? = null,
    var bgAdPopups: String? = null,
    var iconAdPopupsButton: String? = null,
    var popupsCloseIcon: String? = null,
    var imgTitle: String? = null,
    var imgDesc: String? = null,
    var imgTime: String? = null,
    var imgGetMore: String? = null,
    var imgGetMoreUnable: String? = null,
    var imgStartProps: String? = null,
    var imgStartPropsUnable: String? = null,
    var imgStartButton: String? = null,
    var imgStartButtonUnable: String? = null,
    var imgBuyButton: String? = null,
    var imgBuyButtonUnable: String? = null,
    var imgLotteryMask: String? = null,
    var imgLotteryTitle: String? = null
) {
    /**
     * Per-event progress: guide and video popup flags, the lottery item count, and unlocked task
     * ids in the order they were unlocked.
     */
    class CardEventSaveInfo {
        var shownGuideDialog = false
        var shownVideoDialog = false
        var itemCount = 0
        val unlockedTaskIdList = ArrayList<String>()
    }

    val cardEventSaveInfo = CardEventSaveInfo()
    var isDebugging = false

    /**
     * With startAt 100 and endAt 200, seconds 100 through 200 inclusive count. A missing endAt
     * gives the empty range 100..0, so the event never collects.
     */
    val isEnableCollecting: Boolean
        get() = System.currentTimeMillis() / 1000 in (startAt ?: 0L)..(endAt ?: 0L) && !isAllUnlocked()

    /**
     * A wallpaperNum of 0 makes this true with no unlocks at all, so such an event never collects.
     */
    fun isAllUnlocked(): Boolean = cardEventSaveInfo.unlockedTaskIdList.size >= wallpaperNum

    /**
     * A negative count removes items, and nothing stops the total from dropping below zero.
     */
    fun addItem(count: Int) {
        cardEventSaveInfo.itemCount += count
    }

    fun recordShownGuideDialog() {
        cardEventSaveInfo.shownGuideDialog = true
    }

    fun recordShownVideoDialog() {
        cardEventSaveInfo.shownVideoDialog = true
    }

    fun checkGuideDialogImageLoaded(context: Context, callback: (Boolean) -> Unit) =
        loadGuideImage(context, bgGuidePopups, callback)

    companion object {
        private val cardInfoMap = LinkedHashMap<String, CardEventInfo>()

        // Returns the live map, so callers fill and change it directly.
        fun getCardInfoMap(): MutableMap<String, CardEventInfo> = cardInfoMap

        fun getEvent(id: String?): CardEventInfo? = cardInfoMap[id]

        /** The running event that still collects, if any. */
        fun getActivateEvent(): CardEventInfo? = cardInfoMap.values.firstOrNull { it.isEnableCollecting }

        /** Of the events that still collect, the one that started last. */
        fun getLastCollectingEvent(): CardEventInfo? =
            cardInfoMap.values.filter { it.isEnableCollecting }.maxByOrNull { it.startAt ?: 0L }
    }
}
