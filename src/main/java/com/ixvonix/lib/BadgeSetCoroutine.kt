/*
 * Binds one badge quest task row. setBadge looks up the stored badge entry, then on the main
 * thread picks one of four states from the finished set, the unlocked set and the task's isOpened
 * flag, and sets the state text, its color and which view is visible. In the coming-soon state it
 * also starts a bitmap load into GrayscaleBitmapTarget, which redraws the badge with zero
 * saturation. grayscaleTargets keeps the last such target for each image view, so rebinding that
 * view first clears the older grayscale load. BadgeSetCoroutine runs setBadge as a suspend block
 * that takes a CoroutineScope.
 */
package com.ixvonix.lib

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.coloring.book.festival.paint.by.numbers.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.utils.FirebaseRemoteConfigManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.random.Random
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/** The grayscale bitmap load last started for each badge image view. */
private val grayscaleTargets = WeakHashMap<View, WeakReference<GrayscaleBitmapTarget>>()

/**
 * Marks one task row of a badge quest. Returns before touching any view when no stored badge
 * matches questData.id.
 */
suspend fun setBadge(
    questData: BadgeQuestData,
    taskBrief: PaintingTaskBrief,
    holder: BadgeQuestViewHolder
) {
    // The task state is read from the stored badge entry, the image from the quest data
    val badgeData = BadgeRepository.findBadge(questData.id) ?: return

    // View changes run on the main thread, while the repository lookup above runs in whatever
    // context the caller uses.
    withContext(Dispatchers.Main) {
        // Clearing the previous grayscale target keeps a late result from an earlier binding from
        // turning this row gray. The map holds only weak references, so a target that has been
        // collected gives null and nothing is cleared.
        grayscaleTargets.remove(holder.badgeImage)?.get()?.let { target ->
            if (ActivityUtils.isAlive(holder.itemView.context)) {
                Glide.with(holder.itemView.context).clear(target)
            }
        }
        when {
            // The order of these branches sets precedence: a task id found in both finishedTaskIds
            // and unlockedTaskIds shows as collected, and isOpened is checked only when neither
            // set contains the id.
            badgeData.finishedTaskIds.contains(taskBrief.id) -> {
                holder.stateText.text = holder.itemView.context.getString(R.string.collected)
                holder.stateText.setTextColor(holder.itemView.context.getColor(R.color.badge_quest_state_color_collected))
                holder.badgeImage.visibility = View.GONE
                holder.statusView.visibility = View.VISIBLE
            }
            badgeData.unlockedTaskIds.contains(taskBrief.id) -> {
                holder.stateText.text = holder.itemView.context.getString(R.string.unfinished)
                holder.stateText.setTextColor(holder.itemView.context.getColor(R.color.badge_quest_state_color_unfinished))
                holder.badgeImage.visibility = View.GONE
                holder.statusView.visibility = View.VISIBLE
            }
            taskBrief.isOpened -> {
                holder.stateText.text = holder.itemView.context.getString(R.string.uncollected)
                holder.stateText.setTextColor(holder.itemView.context.getColor(R.color.badge_quest_state_color_uncollected))
                // When the activity is no longer alive, both the Glide load and the visibility
                // change are skipped, so the image view keeps whatever it showed before.
                if (ActivityUtils.isAlive(holder.itemView.context)) {
                    holder.badgeImage.visibility = View.VISIBLE
                    Glide.with(holder.itemView.context)
                        .load(questData.imageUrl)
                        .into(holder.badgeImage)
                }
                holder.statusView.visibility = View.GONE
            }
            else -> {
                holder.stateText.text = holder.itemView.context.getString(R.string.coming_soon)
                holder.stateText.setTextColor(holder.itemView.context.getColor(R.color.badge_quest_state_color_coming_soon))
                if (ActivityUtils.isAlive(holder.itemView.context)) {
                    holder.badgeImage.visibility = View.VISIBLE
                    // The color image shows at once; when the grayscale result arrives, it clears
                    // this request and replaces the image.
                    Glide.with(holder.itemView.context)
                        .load(questData.imageUrl)
                        .into(holder.badgeImage)
                    val grayscaleTarget = GrayscaleBitmapTarget(holder, questData)
                    // The target is stored before its load starts, so the next setBadge call for
                    // this view can find it and cancel it.
                    grayscaleTargets[holder.badgeImage] = WeakReference(grayscaleTarget)
                    Glide.with(holder.itemView.context)
                        .asBitmap()
                        .load(questData.imageUrl)
                        .into(grayscaleTarget)
                }
                holder.statusView.visibility = View.GONE
            }
        }
    }
}

/** Shows the loaded badge bitmap desaturated. */
private class GrayscaleBitmapTarget(
    private val holder: BadgeQuestViewHolder,
    private val badgeData: BadgeQuestData
) : CustomTarget<Bitmap>() {

    /**
     * If the bitmap fails to load, the color image is requested instead, so a coming-soon badge
     * still shows an image.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        Glide.with(holder.itemView.context)
            .load(badgeData.imageUrl)
            .into(holder.badgeImage)
    }

    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
        try {
            // The loaded bitmap is copied to ARGB_8888, then drawn through the filter into a new
            // bitmap of the same width and height.
            val mutableBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
            val grayscaleBitmap = Bitmap.createBitmap(
                mutableBitmap.width,
                mutableBitmap.height,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(grayscaleBitmap)
            val paint = Paint()
            val colorMatrix = ColorMatrix().apply {
                // With saturation set to 0, the matrix maps each pixel's color to its luminance
                // and leaves alpha unchanged.
                setSaturation(0f)
            }
            paint.colorFilter = ColorMatrixColorFilter(colorMatrix)
            canvas.drawBitmap(mutableBitmap, 0f, 0f, paint)
            // Clearing the view's own Glide request stops the color load from replacing the gray
            // bitmap afterwards.
            Glide.with(holder.itemView.context).clear(holder.badgeImage)
            holder.badgeImage.setImageBitmap(grayscaleBitmap)
        } catch (e: Exception) {
            e.printStackTrace()
            // Only a configured percentage of non-fatal errors is reported
            val manager = FirebaseRemoteConfigManager.getInstance()
            val ratio = manager.getLong(manager.defaultValues["non_fatal_report_ratio"] as Long, "non_fatal_report_ratio")
            // A ratio of 0 or less counts as 100. For example, a ratio of 30 reports only when the
            // random value in 0..99 is below 30, so about 30 percent of failures are reported; a
            // ratio of 100 or more reports every one.
            if ((if (ratio <= 0L) 100L else ratio).toInt() > Random.nextInt(0, 100)) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}

/** setBadge as the coroutine block the quest adapter launches for each bound task row. */
class BadgeSetCoroutine(
    private val questData: BadgeQuestData,
    private val taskBrief: PaintingTaskBrief,
    private val holder: BadgeQuestViewHolder,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored; setBadge switches to the main thread itself for the view
     * work.
     */
    override suspend fun invoke(scope: CoroutineScope) = setBadge(questData, taskBrief, holder)
}
