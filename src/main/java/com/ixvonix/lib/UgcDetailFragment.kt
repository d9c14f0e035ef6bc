package com.ixvonix.lib

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import com.norsalix.art.model.PaintingTaskBrief
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** A user-made picture's detail page: its like button and like count. */
class UgcDetailFragment : Fragment() {
    @JvmField var taskBrief: PaintingTaskBrief? = null
    lateinit var ivLike: AppCompatImageView
    lateinit var tvLikeCount: TextView

    fun logAction(action: String) = Analytics.logEvent(BundleUtils.bundleOf("action", action), "UgcDetail_onClick")

    /** Saves the like state of a picture (the ids of the liked pictures are kept in the preferences); run as a coroutine block. */
    class UpdateLikeTask(private val taskBrief: PaintingTaskBrief, private val liked: Boolean, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
        (CoroutineScope, Continuation<*>) -> Any? {
        override fun invoke(scope: CoroutineScope, continuation: Continuation<*>): Any? {
            val likedIds = PrefsUtils.getStringSet(PrefsUtils.getPreferences(), "pref_ugc_liked_ids")
            if (liked) likedIds.add(taskBrief.id) else likedIds.remove(taskBrief.id)
            PrefsUtils.putStringSet(likedIds, "pref_ugc_liked_ids")
            return Unit
        }
    }
}
