package com.ixvonix.lib

import android.app.Application
import androidx.lifecycle.ViewModelProvider

/**
 * Builds the view model the caller asks for, handing it the application when it is an
 * AndroidViewModel. kind only tags which model the call site wants; the requested class decides.
 */
class BadgeInfoViewModelFactory(application: Application, val kind: Int = 0) :
    ViewModelProvider.AndroidViewModelFactory(application)
