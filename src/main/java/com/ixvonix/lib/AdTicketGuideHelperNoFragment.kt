package com.ixvonix.lib

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/** The ad-ticket guide shown on the activity (not the library fragment); it has no trigger in this build, like AdTicketGuideHelper. */
class AdTicketGuideHelperNoFragment(private val activity: FragmentActivity) : GuideProvider {
    override fun getPriority() = 0

    override fun shouldShowGuide() = false

    override fun showGuide() {
        ScratchcardGuideDialog().apply { isCancelable = false; arguments = Bundle() }.show(activity.supportFragmentManager, "ad_ticket_guide")
    }
}
