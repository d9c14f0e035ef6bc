package com.ixvonix.lib

import android.app.Application

/** The app's dependency container, built once by PaintingApplication.componentLazy. */
class AppComponent(val application: Application)
