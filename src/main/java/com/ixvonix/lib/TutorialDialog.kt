package com.ixvonix.lib

import androidx.viewpager.widget.ViewPager

/** The paged tutorial: "next" jumps to the last page, where it finishes the tutorial. */
class TutorialDialog : BaseDialogFragment() {
    @JvmField var pager: ViewPager? = null

    /** Records that the tutorial was seen and closes it. */
    fun finishTutorial() {
        PrefsUtils.putBoolean("pref_tutorial_finished", true)
        dismissAllowingStateLoss()
    }
}
