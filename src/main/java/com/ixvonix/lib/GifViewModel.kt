package com.ixvonix.lib

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.norsalix.art.common.domain.entities.BannerInfo

/**
 * The items of the library's bottom-left GIF player. The app has no GIF feed of its own, so a load
 * publishes the list held so far (empty at first); it registers itself as PrefsExt.gifLoader.
 */
class GifViewModel(application: Application) : AndroidViewModel(application) {
    val gifList = MutableLiveData<List<BannerInfo>>()

    init {
        PrefsExt.gifLoader = this
    }

    fun load(force: Boolean) {
        if (force || gifList.value == null) gifList.value = gifList.value ?: emptyList()
    }
}
