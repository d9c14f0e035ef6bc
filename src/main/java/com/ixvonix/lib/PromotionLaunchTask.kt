package com.ixvonix.lib

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** Opens the promoted app when it is installed, else its Play Store page; looked up off the main thread. */
class PromotionLaunchTask(
    private val packageName: String,
    private val activity: FragmentActivity,
    private val fragment: PaintingTaskListContainerFragment,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val intent = activity.packageManager.getLaunchIntentForPackage(packageName)
            ?: Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
        withContext(Dispatchers.Main) {
            if (fragment.isAdded) fragment.startActivity(intent)
        }
    }
}
