package com.ixvonix.lib

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** Kotlin's println and the checked LayoutInflater.inflate as the compiled code reaches them. */
object DebugLog {
    @JvmStatic
    fun print(message: Any?) = println(message)

    /** expression names the inflate call in the message Kotlin's null check would give. */
    @JvmStatic
    fun inflate(context: Context, layoutId: Int, parent: ViewGroup?, attachToRoot: Boolean, expression: String): View =
        requireNotNull(LayoutInflater.from(context).inflate(layoutId, parent, attachToRoot)) { expression }
}
