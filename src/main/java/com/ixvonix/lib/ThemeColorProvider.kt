package com.ixvonix.lib

/** A home tab page that gives the tab bar its own background colour (a colour resource). */
interface ThemeColorProvider {
    fun getTabBackgroundColor(): Int
}
