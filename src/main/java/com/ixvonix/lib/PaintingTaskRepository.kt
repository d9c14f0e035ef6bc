package com.ixvonix.lib

import java.io.File

/** Files kept for one picture while its detail dialog is open. */
object PaintingTaskRepository {
    /** Deletes the picture's copy in the share cache. */
    @JvmStatic
    fun releaseTaskCaches(taskId: String) {
        val context = Analytics.appContext ?: return
        File(File(context.cacheDir, "share"), "$taskId.png").delete()
    }
}
