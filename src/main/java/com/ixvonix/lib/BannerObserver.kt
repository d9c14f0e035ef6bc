package com.ixvonix.lib

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.norsalix.art.common.domain.entities.BannerInfo

/** Puts the fetched banners into the container's banner pager (hidden when there are none) and restarts its auto-scroll; kind tags the call site. */
class BannerObserver(private val kind: Int, private val activity: FragmentActivity, private val fragment: PaintingTaskListContainerFragment) : Observer<List<BannerInfo>?> {
    override fun onChanged(value: List<BannerInfo>?) {
        if (value.isNullOrEmpty()) {
            fragment.hideBannerPager()
            return
        }
        // A category banner (type 0) is a BannerRotator over its category's pictures (its text the category key), which the
        // adapter shows, rotates and opens on a tap; the others are plain items.
        fragment.bannerPagerAdapter.setBanners(ArrayList(value.map { if (it.type == 0) BannerRotator(it).apply { text = it.categoryKey } else ItemModel(it) }))
        fragment.bannerPagerAdapter.notifyDataSetChanged()
        fragment.bannerPager.visibility = View.VISIBLE
        fragment.setBannerPosition(PaintingTaskListContainerFragment.bannerPageIndex, false)
        fragment.restartBannerAutoScroll()
    }
}
