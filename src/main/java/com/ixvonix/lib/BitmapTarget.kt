/*
 * Receives a bitmap loaded by Glide, applies it through WallpaperAction on the io scheduler, and
 * hands the completion or error to BitmapSaveObserver on the main thread.
 */
package com.ixvonix.lib

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import io.reactivex.Completable

class BitmapTarget(
        private val activity: FragmentActivity,
        private val taskManager: TaskDetailDialogFragment
) : CustomTarget<Bitmap>() {

    /**
     * When Glide delivers the bitmap, WallpaperAction sets it and BitmapSaveObserver gets its
     * result.
     */
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        ObserveOnCompletable(ActionCompletable(WallpaperAction(resource, activity)).subscribeOn(SchedulerProvider.io), MainThreadScheduler.get())
                .subscribe(BitmapSaveObserver(activity, taskManager))
    }

    /**
     * Left empty because this class keeps no field for the bitmap that would need releasing.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }

}
