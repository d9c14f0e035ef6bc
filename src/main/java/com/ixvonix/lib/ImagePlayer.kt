package com.ixvonix.lib

import android.os.Handler
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.norsalix.art.common.domain.entities.BannerInfo
import java.util.Timer

/**
 * The library's bottom-left player: shows its items' GIFs one at a time (ImagePlayerTask steps it
 * every 10 s on [timer]); the close icon hides it, a click on the picture opens the item's theme.
 */
class ImagePlayer(
    private val activity: FragmentActivity,
    private val handler: Handler,
    private val content: AppCompatImageView,
    closeIcon: AppCompatImageView,
    @JvmField val view: CoordinatorLayout
) {
    interface Listener {
        fun onLinkClick(url: String?)
        fun onPromotionClick()
        fun onAppTransferClick(name: String, gpUrl: String, promoteImage: String, brief: String, description: String)
        fun onThemeClick(key: String, source: String?)
        fun onEventClick(event: String)
        fun onThemePreload(id: String, source: String?)
    }

    @JvmField var timer = Timer()
    private var items: List<BannerInfo> = emptyList()
    private var index = 0
    private var listener: Listener? = null

    init {
        closeIcon.setOnClickListener { view.visibility = View.GONE; timer.cancel() }
        content.setOnClickListener { items.getOrNull(index)?.let { item -> item.key?.let { listener?.onThemeClick(it, item.categoryKey) } } }
    }

    fun setItems(list: List<BannerInfo>?, listener: Listener) {
        this.listener = listener
        items = list?.filter { it.gifUrl != null || it.imageUrl != null } ?: emptyList()
        index = 0
        items.forEach { item -> item.key?.let { listener.onThemePreload(it, item.categoryKey) } }
        show()
    }

    /** Steps to the next item; called from the timer thread, so the view work goes through the handler. */
    fun showNext() {
        handler.post {
            if (items.isNotEmpty()) index = (index + 1) % items.size
            show()
        }
    }

    private fun show() {
        val item = items.getOrNull(index)
        view.visibility = if (item == null) View.GONE else View.VISIBLE
        if (item != null && ActivityUtils.isAlive(activity)) Glide.with(activity).load(item.gifUrl ?: item.imageUrl).into(content)
    }
}
