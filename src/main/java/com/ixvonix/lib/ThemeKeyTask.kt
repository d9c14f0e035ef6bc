package com.ixvonix.lib

import com.norsalix.art.model.ThemeInfo
import com.norsalix.art.request.RequestManager
import java.util.concurrent.Callable

/** Fetches a theme's info from the server by its key; kind only tags the call site. */
class ThemeKeyTask(private val themeKey: String, private val kind: Int) : Callable<ThemeInfo> {
    override fun call(): ThemeInfo = RequestManager.api().getThemeInfoByThemeKey(themeKey).execute().body()?.data ?: throw IllegalStateException("No theme $themeKey")
}
