package com.ixvonix.lib

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class BitmapTarget(
        private val activity: FragmentActivity,
        private val taskManager: TaskManager
) : CustomTarget<Bitmap>() {

    /**
     * When Glide delivers the bitmap, BitmapSaveCallable runs and BitmapSaveObserver gets its
     * result.
     */
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        ty(qy(BitmapSaveCallable(activity, resource)).D0(sg3.c), w6.a())
                .B0(BitmapSaveObserver(activity, taskManager))
    }

    /**
     * This target keeps no reference to the bitmap, so nothing is released here.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }

}
