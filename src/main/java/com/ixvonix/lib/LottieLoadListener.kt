package com.ixvonix.lib

import android.view.View
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieListener
import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity

/** Shows and plays a loaded preview animation: [kind] 0 on the finish screen, 1 in the task detail dialog. */
class LottieLoadListener(private val kind: Int, private val imagesFolder: String, private val owner: Any) : LottieListener<LottieComposition> {
    override fun onResult(result: LottieComposition) {
        val view = if (kind == 0) (owner as TaskFinishedWithRecommendListActivity).lottiePreviewAnimation
        else (owner as TaskDetailDialogFragment).lottiePreviewAnimation
        view ?: return
        view.setComposition(result)
        view.visibility = View.VISIBLE
        view.playAnimation()
    }
}

/** A preview animation that fails to load is hidden: [kind] 0 on the finish screen, 1 in the task detail dialog. */
class LottieFailureListener(private val owner: Any, private val kind: Int) : LottieListener<Throwable> {
    override fun onResult(result: Throwable) {
        if (kind == 0) (owner as TaskFinishedWithRecommendListActivity).lottiePreviewAnimation?.visibility = View.GONE
        else (owner as TaskDetailDialogFragment).lottiePreviewAnimation.visibility = View.GONE
    }
}
