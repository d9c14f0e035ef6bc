package com.norsalix.art.model

/**
 * A task as the lists show it: previews, type, price, tags and the user's progress. taskType 0 is
 * a plain picture, 1 an animated one, 3 an ad slot, 5 a category transfer, 6 a recommend transfer.
 */
data class PaintingTaskBrief(
    var id: String = "",
    var name: String? = null,
    var title: String? = null,
    var description: String? = null,
    var preview: String? = null,
    var previewFinish: String? = null,
    var previewClean: String? = null,
    var gifPreview: String? = null,
    var url: String? = null,
    var finish: String? = null,
    var taskType: Int = 0,
    var executeStatus: ExecuteStatus? = null,
    var diamondPrice: Int = 0,
    var sectionCount: Int = 0,
    var executedSectionCount: Int = 0,
    var subScript: Int = 0,
    var designerName: String? = null,
    var collect: Int = 0,
    var designer: Designer? = null,
    var socialUrl: String? = null,
    var dailyTag: Int = 0,
    var likes: Int = 0,
    var music: String? = null,
    var moduleKey: String? = null,
    var themeKey: String? = null,
    var themeName: String? = null,
    var themePreview: String? = null,
    var themeBrief: String? = null,
    var blind: Int = 0,
    var updatedTime: Long = 0L,
    var ugc: Int = 0,
    var date: String = "",
    var showGray: Int = 0,
    var badgeUrl: String? = null,
    var transferImg: String? = null,
    var transferUrl: String? = null,
    var finalPicUrl: String? = null,
    var jigsawIsLandscape: Boolean? = null,
    var tags: List<String>? = null,
    var isOpened: Boolean = false,
    var isEnable: Boolean = true
) {
    var ugcLiked: Boolean = false
    /** The user made this picture (deleting it keeps its content). */
    var ugcOwn: Boolean = false

    /** The paintings an event set puts behind this task (the Easter sets). */
    var paintings: List<com.ixvonix.lib.PaintingItem>? = null

    val isAnimTask: Boolean
        get() = taskType == 1

    val isJigsaw: Boolean
        get() = jigsawIsLandscape != null

    val isBlind: Boolean
        get() = blind == 1

    val isUgc: Boolean
        get() = ugc == 1

    val isNew: Boolean
        get() = subScript == -1

    /** A priced task can also be unlocked by watching a video. */
    val showVideoLabel: Boolean
        get() = diamondPrice > 0

    val percentage: Int
        get() = if (sectionCount > 0) executedSectionCount * 100 / sectionCount else 0

    /** Parts of date ("yyyy-MM-dd"), null when absent. */
    val dateYear: String?
        get() = date.split('-').getOrNull(0)?.ifEmpty { null }

    val dateMonth: String?
        get() = date.split('-').getOrNull(1)

    val dateDay: String?
        get() = date.split('-').getOrNull(2)

    /** Whether the date ("yyyy-MM-dd") is today or earlier; an undated task is not. */
    fun beforeOrToday(): Boolean =
        date.isNotEmpty() && date <= java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(java.util.Date())

    fun isCertainTask(tag: String): Boolean = tags?.contains(tag) == true

    fun isSame(other: PaintingTaskBrief): Boolean = id == other.id

    fun hasVideoPreview(): Boolean = !gifPreview.isNullOrEmpty()

    fun isUsingFinishFromUrl(): Boolean = !finish.isNullOrEmpty()

    /** The finished preview when asked and present, else the clean one when asked, else the plain one. */
    fun getPreview(finished: Boolean, clean: Boolean): String = when {
        finished && !previewFinish.isNullOrEmpty() -> previewFinish!!
        clean && !previewClean.isNullOrEmpty() -> previewClean!!
        else -> preview ?: ""
    }

    data class Designer(val name: String? = null, val avatar: String? = null, val info: String? = null)
}
