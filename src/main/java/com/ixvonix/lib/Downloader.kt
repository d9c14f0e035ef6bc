/*
 * Blocks the calling thread for the whole transfer and reports to the listener in order:
 * `onStart`, any `onProgress` calls, then either `onComplete` or `onError`. It writes the body to
 * "dest.part" and renames that file to `dest` at the end.
 */
package com.ixvonix.lib

import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

/**
 * Downloads a url to a file with OkHttp on the calling thread. The file is written beside its
 * destination first and takes its name only when complete.
 */
object Downloader {
    /**
     * One shared client serves every download.
     */
    private val client = OkHttpClient()

    @JvmStatic
    fun download(taskId: String, url: String, dest: String, callback: FileDownloader.Listener) {
        callback.onStart(taskId)
        try {
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) {
                    // A response outside 200–299, such as 404, reports "HTTP 404" with no
                    // exception, and no file is written.
                    callback.onError(taskId, "HTTP ${response.code}", null)
                    return
                }
                val body = response.body!!
                // `contentLength` is -1 when the server gives no length; progress is then never
                // reported.
                val total = body.contentLength()
                val part = File("$dest.part")
                // Creates missing parent directories first so the output stream can open.
                part.parentFile?.mkdirs()
                body.byteStream().use { input ->
                    part.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        var done = 0L
                        while (true) {
                            val read = input.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                            done += read
                            // With a total of 8192 bytes, 4096 bytes done reports 4096 × 100 /
                            // 8192 = 50.
                            if (total > 0) callback.onProgress((done * 100 / total).toInt(), taskId)
                        }
                    }
                }
                // A failed rename becomes an `IOException`, so the catch below reports it through
                // `onError`.
                if (!part.renameTo(File(dest))) throw IOException("Can't write $dest")
                callback.onComplete(taskId)
            }
        } catch (e: IOException) {
            // Falls back to the exception's class name when it has no message.
            callback.onError(taskId, e.message ?: e.javaClass.name, e)
        }
    }
}
