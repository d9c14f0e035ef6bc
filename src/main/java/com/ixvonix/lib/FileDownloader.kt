package com.ixvonix.lib

/** File downloads by task id. */
interface FileDownloader {
    /** Download events of one task: start, progress in percent, then completion or an error. */
    interface Listener {
        fun onStart(taskId: String?)
        fun onProgress(progress: Int, taskId: String?)
        fun onComplete(taskId: String?)
        fun onError(taskId: String?, errorMsg: String, error: Throwable?)
    }
}
