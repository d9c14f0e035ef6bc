/*
 * Follows the premium flag. When it is true, Halloween tasks are unlocked on the io scheduler and
 * completion is observed on the main thread. For either value, the adapter's halloween mode is set
 * and all rows are redrawn.
 */
package com.norsalix.art.activity.fragment

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import io.reactivex.Completable
import com.ixvonix.lib.SchedulerProvider
import com.ixvonix.lib.ObserveOnCompletable
import com.ixvonix.lib.MainThreadScheduler

class PremiumStateObserver(private val activity: FragmentActivity, private val fragment: PaintingTaskListFragment) : Observer<Boolean> {
    override fun onChanged(isPremium: Boolean) {
        if (isPremium) {
            val completable = Completable.create(HalloweenUnlockAction(fragment)).subscribeOn(SchedulerProvider.io)
            ObserveOnCompletable(completable, MainThreadScheduler.get()).subscribe(UnlockCompletionObserver(activity))
        }
        fragment.paintingTaskAdapter.halloweenMode = isPremium
        // A false value also redraws, turning halloweenMode off.
        fragment.paintingTaskAdapter.notifyDataSetChanged()
    }
}
