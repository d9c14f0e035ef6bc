package com.norsalix.art.activity.fragment

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.ixvonix.lib.qy
import com.ixvonix.lib.sg3
import com.ixvonix.lib.ty
import com.ixvonix.lib.w6

class PremiumStateObserver(private val activity: FragmentActivity, private val fragment: PaintingTaskListFragment) : Observer<Boolean> {
    override fun onChanged(isPremium: Boolean) {
        if (isPremium) {
            // Unlocking runs only when the value is true; UnlockCompletionObserver reports the
            // update when it completes.
            val completable = qy(HalloweenUnlockAction(fragment)).D0(sg3.c)
            ty(completable, w6.a()).B0(UnlockCompletionObserver(activity))
        }
        // The adapter flag follows every value, false included, and the whole list is redrawn.
        fragment.mPaintingTaskAdapter.halloweenMode = isPremium
        fragment.mPaintingTaskAdapter.notifyDataSetChanged()
    }
}
