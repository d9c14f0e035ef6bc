package com.norsalix.art.model

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import org.json.JSONObject
import java.io.File

/**
 * A picture being painted: its colour groups of numbered sections and which sections are done.
 * The content config (config.json in the task folder) reads
 * {"width":W,"height":H,"groups":[{"id":1,"color":"#RRGGBB","sections":[{"id":0,"rect":[l,t,r,b]}]}]}.
 * Executed sections are saved as their ids joined by commas.
 */
class PaintingTask(context: Context, val id: String, val title: String) {
    enum class Status { NONE, READY, ERROR }

    interface OnActivatedGroupChangedListener {
        fun onActivatedGroupChanged(groupId: Int, locked: Boolean)
    }

    class SectionGroup(val groupId: Int, val delegateColor: Int, val sectionList: List<Section>)

    var width = 0
    var height = 0
    var music: String? = null
    var isJigsaw = false
    var showGray = 0
    var executeStatus = ExecuteStatus.None
    var resourceStatus = ResourceStatus.None
    var sectionInfoStatus = Status.NONE
    var isNeedLockColor = false
    var activatedGroup = -1
    var groupList: List<SectionGroup> = emptyList()
    /** Ids of the painted sections, in painting order. */
    val executedSectionList = ArrayList<Int>()
    var animFrames: List<String> = emptyList()

    val sectionCount: Int
        get() = groupList.sumOf { it.sectionList.size }

    val executedSectionCount: Int
        get() = executedSectionList.size

    /** The executed sections as saved: their ids in painting order, joined by commas. */
    val executedSectionsInfo: String
        get() = executedSectionList.joinToString(",")

    /** Marks the sections named in info ("id,id,...", in painting order) as executed. */
    fun setExecutedSectionsInfo(info: String?) {
        executedSectionList.clear()
        info?.split(',')?.mapNotNullTo(executedSectionList) { it.trim().toIntOrNull() }
    }

    fun getSectionGroupById(groupId: Int): SectionGroup? = groupList.firstOrNull { it.groupId == groupId }

    fun isSectionExecuted(section: Section): Boolean = section.id in executedSectionList

    fun executeSection(section: Section) {
        if (isSectionExecuted(section)) return
        executedSectionList.add(section.id)
        executeStatus = if (executedSectionCount >= sectionCount) ExecuteStatus.Done else ExecuteStatus.Processing
    }

    fun getGroupSectionCount(groupId: Int): Int = getSectionGroupById(groupId)?.sectionList?.size ?: 0

    fun getGroupExecutedCount(groupId: Int): Int =
        getSectionGroupById(groupId)?.sectionList?.count { isSectionExecuted(it) } ?: 0

    fun getGroupNotExecutedSectionList(groupId: Int): List<Section> =
        getSectionGroupById(groupId)?.sectionList?.filterNot { isSectionExecuted(it) } ?: emptyList()

    fun randomlySelectUnexecutedSection(): Section? =
        groupList.flatMap { it.sectionList }.filterNot { isSectionExecuted(it) }.randomOrNull()

    /**
     * When the activated group is finished, moves on to the next group with sections left (if any)
     * and returns true, so the caller saves; returns false while the group still has sections.
     */
    fun checkActivateGroup(moveToNext: Boolean): Boolean {
        if (activatedGroup != -1 && getGroupNotExecutedSectionList(activatedGroup).isNotEmpty()) return false
        val next = groupList.firstOrNull { getGroupNotExecutedSectionList(it.groupId).isNotEmpty() } ?: return true
        if (moveToNext) activatedGroup = next.groupId
        return true
    }

    fun release() {
        groupList = emptyList()
        executedSectionList.clear()
        sectionInfoStatus = Status.NONE
    }

    companion object {
        private fun taskFile(context: Context, taskId: String?, name: String): String =
            File(File(File(context.filesDir, "painting"), taskId ?: ""), name).path

        @JvmStatic fun getConfigPath(context: Context, taskId: String?) = taskFile(context, taskId, "config.json")
        @JvmStatic fun getContentZipPath(context: Context, taskId: String?) = taskFile(context, taskId, "content.zip")
        @JvmStatic fun getExecutedPath(context: Context, taskId: String?) = taskFile(context, taskId, "executed")
        @JvmStatic fun getExecuted565Path(context: Context, taskId: String?) = taskFile(context, taskId, "executed565")
        @JvmStatic fun getFinishedImagePath(context: Context, taskId: String?) = taskFile(context, taskId, "finished")
        @JvmStatic fun getPreviewPath(context: Context, taskId: String?) = taskFile(context, taskId, "preview")
        @JvmStatic fun getPreviewWithThumbnailPath(context: Context, taskId: String?) = taskFile(context, taskId, "previewWithThumbnail")
        @JvmStatic fun getContourImagePath(context: Context, taskId: String?) = taskFile(context, taskId, "contour.png")
        @JvmStatic fun getContourPdfImagePath(context: Context, taskId: String?) = taskFile(context, taskId, "contour.pdf")
        @JvmStatic fun getContourSvgImagePath(context: Context, taskId: String?) = taskFile(context, taskId, "contour.svg")
        @JvmStatic fun getAnimZipPath(context: Context, taskId: String?) = taskFile(context, taskId, "anim.zip")
        /** Ends with a separator, as FileUtils.unzip joins entry names to it. */
        @JvmStatic fun getAnimFolder(context: Context, taskId: String?) = taskFile(context, taskId, "anim") + File.separator
        @JvmStatic fun getAnimConfig(context: Context, taskId: String?) = taskFile(context, taskId, "anim/config.json")
        @JvmStatic fun getAnimData(context: Context, taskId: String?) = taskFile(context, taskId, "anim/data.json")
        @JvmStatic fun getAnimImagesFolder(context: Context, taskId: String?) = taskFile(context, taskId, "anim/images")
        @JvmStatic fun getAnimGif(context: Context, taskId: String?) = taskFile(context, taskId, "anim/anim.gif")

        /** Fills the task from its content config; a config that can't be read leaves status ERROR. */
        @JvmStatic
        fun parseTask(task: PaintingTask, config: String) {
            try {
                val json = JSONObject(config)
                task.width = json.getInt("width")
                task.height = json.getInt("height")
                task.music = json.optString("music").ifEmpty { null }
                val groups = json.getJSONArray("groups")
                task.groupList = (0 until groups.length()).map { g ->
                    val group = groups.getJSONObject(g)
                    val groupId = group.getInt("id")
                    val sections = group.getJSONArray("sections")
                    SectionGroup(groupId, Color.parseColor(group.getString("color")), (0 until sections.length()).map { s ->
                        val section = sections.getJSONObject(s)
                        val rect = section.getJSONArray("rect")
                        Section(section.getInt("id"), groupId, Rect(rect.getInt(0), rect.getInt(1), rect.getInt(2), rect.getInt(3)))
                    })
                }
                task.sectionInfoStatus = Status.READY
            } catch (e: Exception) {
                task.sectionInfoStatus = Status.ERROR
            }
        }

        /** Reads the animation config {"frames":["name.png", ...]} of an animated task. */
        @JvmStatic
        fun parseAnimConfig(task: PaintingTask, config: String) {
            val frames = JSONObject(config).getJSONArray("frames")
            task.animFrames = (0 until frames.length()).map { frames.getString(it) }
        }
    }
}
