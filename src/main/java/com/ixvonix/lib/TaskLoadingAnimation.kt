/*
 * Builds and drives a loading overlay inside the activity's R.id.loading container. attach adds a
 * 200 dp square image with a text view below it, and loadUri fills the image through Glide.
 * startAnimation pulses the image and posts a MIN_SHOW_MS delay. When that delay ends, the post
 * sets canHideLoading, then runs and clears the parked hideLoadingListener. loadUri and
 * startAnimation do nothing to views until attach has run, since they go through the nullable view
 * fields.
 */
package com.ixvonix.lib

import android.app.Activity
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.model.PaintingTaskPreloadItem

/**
 * The painting screen's loading view: the picture's preview pulsing with its designer below.
 * It stays at least MIN_SHOW_MS; a hide asked for earlier waits in hideLoadingListener.
 */
class TaskLoadingAnimation {
    /**
     * startAnimation sets this false, and its delayed post sets it true again.
     */
    var canHideLoading = false
    var hideLoadingListener: (() -> Unit)? = null
    var ivLoadingImage: ImageView? = null
    var tvLoadingImage: TextView? = null
    var backgroundView: View? = null
    private val handler = Handler(Looper.getMainLooper())

    fun attach(activity: Activity) {
        // A second attach returns at once, so the views are added to the container only once.
        if (backgroundView != null) return
        val container = activity.findViewById<ViewGroup>(R.id.loading)
        backgroundView = container
        val size = HapticUtils.dpToPx(200f).toInt()
        ivLoadingImage = ImageView(activity).also {
            // The generated id is what the text view's topToBottom constraint points at.
            it.id = View.generateViewId()
            container.addView(it, ConstraintLayout.LayoutParams(size, size).apply {
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            })
        }
        tvLoadingImage = TextView(activity).also {
            container.addView(it, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                // This relies on the image view being created just above, so the text sits under
                // the preview.
                topToBottom = ivLoadingImage!!.id
            })
        }
    }

    /** Screen width and height in dp. */
    fun getScreenSizeDp(): FloatArray {
        val metrics = Resources.getSystem().displayMetrics
        return floatArrayOf(metrics.widthPixels / metrics.density, metrics.heightPixels / metrics.density)
    }

    fun loadUri(item: PaintingTaskPreloadItem) {
        val imageView = ivLoadingImage ?: return
        // Prefers the gif uri over the still image. Nothing loads once the context's activity is
        // gone, since Glide rejects a destroyed activity.
        if (ActivityUtils.isAlive(imageView.context)) Glide.with(imageView).load(item.gifUri ?: item.imageUri).into(imageView)
    }

    fun startAnimation(activity: Activity) {
        canHideLoading = false
        // Scales between 100% and 92% around the view's centre, 600 ms each way, and repeats until
        // stopAnimation clears it.
        ivLoadingImage?.startAnimation(ScaleAnimation(1f, 0.92f, 1f, 0.92f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 600L
            repeatMode = Animation.REVERSE
            repeatCount = Animation.INFINITE
        })
        handler.postDelayed({
            canHideLoading = true
            hideLoadingListener?.invoke()
            // Clearing after the call means a parked hide runs at most once.
            hideLoadingListener = null
        }, MIN_SHOW_MS)
    }

    fun stopAnimation() {
        ivLoadingImage?.clearAnimation()
    }

    companion object {
        const val MIN_SHOW_MS = 1000L
    }
}
