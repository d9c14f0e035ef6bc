package com.norsalix.art.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.paging.PagedList
import com.bumptech.glide.Glide
import com.ixvonix.lib.Resource
import com.norsalix.art.model.PaintingTaskBrief

/** The store's banner: finished previews of library pictures, one at a time in shuffled order, changing every 4 s while resumed. */
class StoreBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs), DefaultLifecycleObserver {
    private val previews = ArrayList<String>()
    private var index = 0
    private val showNextTask = Runnable { showNext() }

    init {
        scaleType = ScaleType.CENTER_CROP
    }

    /** Takes the plain pictures (task type 0) that have a finished preview. */
    fun updateAdByLibrary(resource: Resource<PagedList<PaintingTaskBrief>>?) {
        val tasks = resource?.data ?: return
        showPreviews(tasks.filter { it != null && it.taskType == 0 && it.previewFinish != null })
    }

    /** Shows these tasks' finished previews, in shuffled order. */
    fun showPreviews(tasks: List<PaintingTaskBrief>) {
        previews.clear()
        tasks.mapTo(previews) { it.previewFinish!! }
        previews.shuffle()
        index = 0
        showNext()
    }

    private fun showNext() {
        removeCallbacks(showNextTask)
        if (previews.isEmpty()) return
        Glide.with(this).load(previews[index++ % previews.size]).into(this)
        postDelayed(showNextTask, 4000L)
    }

    override fun onResume(owner: LifecycleOwner) = showNext()

    override fun onPause(owner: LifecycleOwner) {
        removeCallbacks(showNextTask)
    }
}
