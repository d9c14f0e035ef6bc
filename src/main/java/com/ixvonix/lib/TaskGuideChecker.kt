package com.ixvonix.lib

/** The library tab guide: while it is pending, brings the user to the library list. */
class TaskGuideChecker(private val fragment: PaintingTaskListContainerFragment) : GuideProvider {
    override fun getPriority() = 1

    override fun shouldShowGuide() = TabGuideState.pending && fragment.taskLists != null

    override fun showGuide() = fragment.scrollToTaskByKey(TaskListKeys.LIBRARY)
}
