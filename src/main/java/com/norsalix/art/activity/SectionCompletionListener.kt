/*
 * Finishes each section the player reveals in PaintingTaskActivity. The work is ordered by two
 * lambdas: postDoneSections commits the section and redraws, then postDoneAction updates the
 * active group, group list, selection, progress and canvas. When the section is the last
 * unexecuted one of the active group, postDoneAction is handed to the color-done animation instead
 * of running at once. Once the whole task reports Done, it marks the activity as exiting. For task
 * type 0 it shows the finished image in ivSave; openTask then runs from the Glide callbacks, or
 * after a 500 ms delay for other types.
 */
package com.norsalix.art.activity

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import io.reactivex.android.schedulers.AndroidSchedulers
import com.ixvonix.lib.BadgeRepository
import com.ixvonix.lib.IntCallbackAdapter
import com.ixvonix.lib.SchedulerProvider
import com.ixvonix.lib.CollectionUtils
import com.norsalix.art.activity.SectionExecutor
import com.ixvonix.lib.HapticUtils
import com.ixvonix.lib.HapticUtils.vibrateAsync
import com.norsalix.art.model.ExecuteStatus
import com.norsalix.art.model.PaintingTask
import com.norsalix.art.model.Section

/**
 * Listener for section completion and reveal animation
 */
class SectionCompletionListener(private val activity: PaintingTaskActivity) : SectionExecutor.SectionListener {
    /**
     * done false means nothing is committed and the section is just shown in full; a null section
     * skips executeSection but still refreshes everything.
     */
    override fun onSectionReveal(done: Boolean, section: Section?) {
        if (done) {
            // With pendingDoubleHints set, the reveal animation is skipped and the full section
            // appears at once.
            if (!activity.pendingDoubleHints) {
                activity.ivSectionReveal.startReveal()
            } else {
                activity.ivSectionReveal.showFull()
            }
            // Every branch below calls this lambda before postDoneAction, so the section is
            // executed on the task before groups and progress are refreshed.
            val postDoneSections = {
                // execute the section
                section?.run { activity.paintingTask?.executeSection(this) }
                activity.skipAdOnStop = true
                activity.taskView.invalidate()
            }
            // When checkActivateGroup(true) returns true, progress is saved immediately; the group
            // list, selection, canvas and progress are then refreshed in this order.
            val postDoneAction = {
                if (activity.paintingTask?.checkActivateGroup(true) == true) {
                    PaintingTaskActivity.saveProgress(activity, true)
                }
                activity.submitGroupList()
                activity.updateGroupSelection()
                activity.skipAdOnStop = true
                activity.taskView.invalidate()
                activity.updateProgress()
                activity.taskView.refresh()
                if (activity.pendingDoubleHints && DeveloperActivity.autoPaintEnabled) {
                    // debug auto-paint: execute a random remaining section
                    activity.paintingTask?.randomlySelectUnexecutedSection()?.also {
                        activity.interstitialAd?.runSectionTask(
                                it,
                                this
                        )
                    }
                }
            }
            // A null section has nothing to animate, so both steps run directly.
            if (section == null) {
                postDoneSections()
                postDoneAction()
            } else {
                activity.paintingTask?.run {
                    val activatedGroup = activatedGroup
                    val groupSectionNotExecuted = getGroupNotExecutedSectionList(activatedGroup)
                    // only play color done animation when selected group complete
                    if (groupSectionNotExecuted.size == 1 && groupSectionNotExecuted[0].id == section.id) {
                        activity.colorDoneAnimationView?.run {
                            // find activatedGroup position
                            val idx = CollectionUtils.toList(groupList).indexOfFirst { item -> item.groupId == activatedGroup }
                            val pos = IntArray(2)
                            val groupVH = activity.rvGroupIdList.findViewHolderForLayoutPosition(idx)
                            if (groupVH != null) {
                                groupVH.itemView.getLocationInWindow(pos)
                                getSectionGroupById(activatedGroup)?.delegateColor?.also { groupColor ->
                                    translationX = pos[0] - HapticUtils.dpToPx(1f).toFloat()
                                    postDoneSections()
                                    // postDoneAction is passed to the animation rather than called
                                    // here, while the adapter highlights the finished group right
                                    // away.
                                    playColoredAnimation(groupColor, postDoneAction)
                                    val adapter = activity.groupIdAdapter
                                    adapter.selectedGroup = activatedGroup
                                    adapter.notifyDataSetChanged()
                                } ?: run {
                                    postDoneSections()
                                    postDoneAction()
                                }
                            } else {
                                postDoneSections()
                                postDoneAction()
                            }
                        } ?: run {
                            postDoneSections()
                            postDoneAction()
                        }
                    } else {
                        postDoneSections()
                        postDoneAction()
                    }
                }
            }
            if (activity.paintingTask?.executeStatus == ExecuteStatus.Done) {
                activity.paintingTask?.id?.also { taskId ->
                    activity.oneTimeDone = activity.adShowing
                    activity.ivResetScale.performClick()
                    // Runs on the io scheduler with delivery on the main thread; the callback
                    // adapter is given null.
                    BadgeRepository.folderBitmapSrc(taskId).subscribeOn(SchedulerProvider.io)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(IntCallbackAdapter(null))

                    activity.apply {
                        paintingTask?.also { task ->
                            exiting = true
                            finishing = true
                            // Type 0 loads the finished image with memory and disk caching off, so
                            // the file is read from its source each time; other types open after
                            // 500 ms.
                            if (getTaskType(taskId) == 0) {
                                ivSave.visibility = View.VISIBLE
                                Glide.with(applicationContext)
                                        .load(PaintingTask.getFinishedImagePath(this, taskId))
                                        .skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .addListener(object : RequestListener<Drawable> {
                                            // openTask runs on failure as well as success;
                                            // returning false lets Glide continue its default
                                            // handling of the target.
                                            override fun onLoadFailed(
                                                e: GlideException?,
                                                model: Any?,
                                                target: Target<Drawable>,
                                                isFirstResource: Boolean
                                            ): Boolean {
                                                openTask(
                                                    task,
                                                    taskId
                                                )
                                                return false
                                            }

                                            override fun onResourceReady(
                                                resource: Drawable,
                                                model: Any,
                                                target: Target<Drawable>,
                                                dataSource: DataSource,
                                                isFirstResource: Boolean
                                            ): Boolean {
                                                // On success the canvas is hidden and recycled
                                                // before openTask, since ivSave now shows the
                                                // finished picture.
                                                taskView.visibility = View.GONE
                                                taskView.recycle()
                                                openTask(
                                                    task,
                                                    taskId
                                                )
                                                return false
                                            }
                                        }).into(ivSave)
                            } else {
                                handler.postDelayed({
                                    openTask(
                                        task,
                                        taskId
                                    )
                                }, 500L)
                            }
                            // Both are set right after openTask is scheduled, before either
                            // callback or the delayed runnable can fire.
                            pendingExit = true
                            markEnterAdShown(task.id)
                        }
                    }
                    val prefs =
                        activity.applicationContext.getSharedPreferences("misc_prefs", Context.MODE_PRIVATE)
                    // Vibration is opt-in through prefFinishedVibration in misc_prefs, which
                    // defaults to false.
                    if (prefs.getBoolean("prefFinishedVibration", false)) {
                        vibrateAsync(activity)
                    }
                }
            }
        } else {
            activity.ivSectionReveal.showFull()
        }
    }
}
