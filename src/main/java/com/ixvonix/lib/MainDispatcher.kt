package com.ixvonix.lib

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

/** The main-thread dispatcher. */
object MainDispatcher {
    fun immediate(): MainCoroutineDispatcher = Dispatchers.Main.immediate
}
