package com.ixvonix.lib

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Card event prices for the local task lists: VIP users pay half the diamond price. */
class CardEventViewModel : ViewModel() {
    val useHalfPriceLiveData: LiveData<Boolean> = MutableLiveData(AppConfig.isVip)
}
