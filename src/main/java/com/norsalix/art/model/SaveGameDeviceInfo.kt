/*
 * Builds the save's device record from the running device: manufacturer, model, SDK level, package
 * name and the current time in epoch milliseconds. It is always returned, never null.
 */
package com.norsalix.art.model

import android.content.Context
import android.os.Build

/** The device that wrote the save. */
class SaveGameDeviceInfo(values: Map<String, Any?>) : SaveGameBaseData(values) {
    companion object {
        fun getLocalData(context: Context): SaveGameDeviceInfo = SaveGameDeviceInfo(mapOf(
            "manufacturer" to Build.MANUFACTURER, "model" to Build.MODEL, "sdk" to Build.VERSION.SDK_INT,
            "package" to context.packageName, "time" to System.currentTimeMillis()))
    }
}
