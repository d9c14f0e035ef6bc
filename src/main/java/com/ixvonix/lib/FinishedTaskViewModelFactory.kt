package com.ixvonix.lib

import android.app.Application
import androidx.lifecycle.ViewModelProvider

/** Builds FinishedTaskViewModel with the application. */
class FinishedTaskViewModelFactory(application: Application) : ViewModelProvider.AndroidViewModelFactory(application)
