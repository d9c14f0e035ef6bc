package com.ixvonix.lib

import androidx.lifecycle.Observer
import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity

/** Keeps the finish screen subscribed to the store's product details; it shows no price itself. */
class SkuDetailsObserver(private val activity: TaskFinishedWithRecommendListActivity, private val kind: Int) :
    Observer<HashMap<String, ProductDetails>> {
    override fun onChanged(value: HashMap<String, ProductDetails>) {}
}
