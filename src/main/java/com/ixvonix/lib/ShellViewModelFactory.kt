package com.ixvonix.lib

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Makes the view models built from the application alone (the hint reward model, the swim event's
 * shells); callers pass [kind] 1, the only kind there is.
 */
class ShellViewModelFactory(private val application: Application, private val kind: Int) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        modelClass.getConstructor(Application::class.java).newInstance(application)
}
