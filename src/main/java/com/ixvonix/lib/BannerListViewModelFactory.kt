/*
 * Whatever class is requested, create returns a new BannerListViewModel for the held application,
 * cast unchecked to that type.
 */
package com.ixvonix.lib

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class BannerListViewModelFactory(val application: Application) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = BannerListViewModel(application) as T
}
