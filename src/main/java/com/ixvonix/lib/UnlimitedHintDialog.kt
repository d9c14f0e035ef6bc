package com.ixvonix.lib

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider

/** Offers unlimited hints; its purchase goes through the activity's billing view model. */
class UnlimitedHintDialog : BaseDialogFragment() {
    @JvmField var isPurchasing = false
    @JvmField var mBillingViewModel: BillingViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBillingViewModel = ViewModelProvider(requireActivity())[BillingViewModel::class.java]
    }
}
