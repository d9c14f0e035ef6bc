package com.ixvonix.lib

import android.content.Context
import android.widget.Toast

/** Builds the app's toasts; callers call show() on the result. */
class ToastHelper {
    companion object {
        @JvmStatic
        fun makeText(context: Context?, resId: Int, duration: Int): Toast =
            Toast.makeText(context, resId, duration)

        @JvmStatic
        fun makeText(context: Context?, text: CharSequence?, duration: Int): Toast =
            Toast.makeText(context, text, duration)
    }
}
