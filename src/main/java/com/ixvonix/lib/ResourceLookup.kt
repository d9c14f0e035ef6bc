package com.ixvonix.lib

import android.content.Context
import android.content.res.Resources
import android.view.View

/** Finds a view by its resource name, for views that only some layouts declare; null when there is none. */
object ResourceLookup {
    @JvmStatic
    fun find(context: Context, resources: Resources, name: String, type: String, view: View): View? =
        view.findViewById(resources.getIdentifier(name, type, context.packageName))
}
