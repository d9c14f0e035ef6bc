package com.ixvonix.lib

import android.content.Context
import com.norsalix.art.model.PaintingTask
import java.io.File

/** Where downloaded painting content is kept, and whether there is room for more. */
object StorageUtils {
    private const val MIN_FREE_BYTES = 20L * 1024 * 1024

    /** A download needs at least 20 MB free in the app's files folder. */
    @JvmStatic
    fun hasEnoughStorage(context: Context): Boolean = context.filesDir.usableSpace >= MIN_FREE_BYTES

    /**
     * The folder a task's content zip is unpacked into: the one PaintingTask reads config.json from,
     * ending with a separator as FileUtils.unzip joins entry names to it.
     */
    @JvmStatic
    fun getContentFolder(context: Context, taskId: String): String = File(PaintingTask.getConfigPath(context, taskId)).parent!! + File.separator
}
