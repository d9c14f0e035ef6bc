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
        fragment.bannerPagerAdapter.setBanners(ArrayList(value.map { ItemModel(it) }))
        fragment.bannerPagerAdapter.notifyDataSetChanged()
        fragment.bannerPager.visibility = View.VISIBLE
        fragment.setBannerPosition(PaintingTaskListContainerFragment.bannerPageIndex, false)
        fragment.restartBannerAutoScroll()
    }
}
