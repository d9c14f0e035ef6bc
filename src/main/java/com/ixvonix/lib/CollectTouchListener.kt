package com.ixvonix.lib

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.model.PaintingTaskBrief
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

/**
 * The collect icon of a task cell: a tap (touch released on the icon) collects the task or drops
 * it from the collection, stored on the io scheduler, and the icon shows the new state.
 */
class CollectTouchListener(private val holder: RecyclerView.ViewHolder, private val brief: PaintingTaskBrief, private val spanCount: Int = 0) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val collect = if (brief.collect == 0) 1 else 0
            brief.collect = collect
            (v as? ImageView)?.setImageResource(if (collect == 1) R.drawable.ic_collect_activated else R.drawable.ic_collect_inactivated)
            Completable.fromAction { BadgeRepository.saveBrief(collect, brief) }.subscribeOn(Schedulers.io()).subscribe({}, {})
            Analytics.logEvent(BundleUtils.bundleOf("cardName", brief.id, "collect", collect), "Image_Collect_onClick")
        }
        return true
    }
}
