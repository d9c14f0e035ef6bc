/*
 * Posts a local reminder notification. WorkManager runs doWork, which hands a fixed id and message
 * to post. post builds the notification on the "local_push" channel, and tapping it opens the
 * app's launch screen. post can also be called with any id and text.
 */
package com.norsalix.art.worker

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.coloring.book.festival.paint.by.numbers.R

/** The St. Patrick's Day reminder, posted while the player still holds event coins. */
class NotificationWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        // Id 17 is also the PendingIntent request code in post, and posting again with it replaces
        // a reminder still on screen.
        post(applicationContext, 17, applicationContext.getString(R.string.local_push_st_patrick))
        return Result.success()
    }

    companion object {
        private const val CHANNEL_ID = "local_push"

        /** Posts a notification with [text] that opens the app at its launcher screen. */
        fun post(context: Context, id: Int, text: String) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Notification channels exist only from API 26; creating one whose id already exists
            // does not add a second channel.
            if (Build.VERSION.SDK_INT >= 26) {
                manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT))
            }
            // This is null when the package has no launcher activity, and the notification is then
            // posted without a tap action.
            val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
            val notification = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(launch?.let { PendingIntent.getActivity(context, id, it, PendingIntent.FLAG_IMMUTABLE) })
                .build()
            manager.notify(id, notification)
        }
    }
}
