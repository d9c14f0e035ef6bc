package com.ixvonix.lib

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/** The application-wide view model ViewModelFactory builds for kind 0; its callers read nothing from it yet. */
class AppViewModel(application: Application) : AndroidViewModel(application)
