/*
 * Passes the event's poster URL to sharePoster, which shows a failure toast when the URL is null.
 */
package com.ixvonix.lib

import androidx.fragment.app.FragmentActivity
import com.norsalix.art.model.BadgeEventInfo

internal class SharePosterSuspend(private val activity: FragmentActivity, private val info: BadgeEventInfo) {

    suspend operator fun invoke() {
        val badgeImgPoster = info.badgeImgPoster
        BadgeEventDialogFragment.BadgeEventFactory.sharePoster(activity, badgeImgPoster)
    }
}
