package com.ixvonix.lib

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.utils.FirebaseRemoteConfigManager

/**
 * Values shared by the app's view models, built on first use: primaryValue holds the library's
 * gallery list, paged from the server; secondaryValue is a holder filled in later.
 */
object AppViewModels {
    @JvmField
    val primaryValue: Lazy<ValueHolder<LiveData<Resource<PagedList<PaintingTaskBrief>>>>> = lazy {
        val key = FirebaseRemoteConfigManager.getInstance().galleryTaskListKey()
        ValueHolder(LivePagedListBuilder(PaintingTaskDataSourceFactory(key, true, false, true), 20).build()
            .map { Resource(if (it.isEmpty()) LoadState.ERROR else LoadState.SUCCESS, it, null) })
    }

    @JvmField
    val secondaryValue: Lazy<ValueHolder<Any>> = lazy { ValueHolder<Any>() }
}
