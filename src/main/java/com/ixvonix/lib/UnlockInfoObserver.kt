package com.ixvonix.lib

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity
import com.norsalix.art.database.entity.UnlockTaskInfo

/** A picture unlocked by an ad is finished with the watermark; others without it. Reads the unlock record once. */
class UnlockInfoObserver(
    private val unlockData: LiveData<UnlockTaskInfo?>,
    private val activity: TaskFinishedWithRecommendListActivity,
    private val taskId: String,
    private val resourceViewModel: ResourceViewModel
) : Observer<UnlockTaskInfo?> {
    override fun onChanged(value: UnlockTaskInfo?) {
        unlockData.removeObserver(this)
        val watermarked = value?.unlockBy == "ad"
        resourceViewModel.setWatermarked(taskId, watermarked)
        activity.ivWatermark?.visibility = if (watermarked) View.VISIBLE else View.GONE
    }
}
