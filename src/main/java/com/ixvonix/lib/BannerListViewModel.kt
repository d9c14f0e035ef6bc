package com.ixvonix.lib

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norsalix.art.common.domain.entities.BannerInfo
import com.norsalix.art.request.RequestManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The library's top banners, fetched from the server when the model is made; a failed fetch leaves the value unset. */
class BannerListViewModel(application: Application) : AndroidViewModel(application) {
    private val banners = MutableLiveData<List<BannerInfo>>()
    val bannerList: LiveData<List<BannerInfo>> get() = banners

    init {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching { RequestManager.api().banners().execute().body()?.data }.getOrNull()?.let { banners.postValue(it) }
        }
    }
}
