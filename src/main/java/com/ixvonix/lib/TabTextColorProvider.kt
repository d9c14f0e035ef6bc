package com.ixvonix.lib

/** A home tab page that gives the tab bar its own text colour (a colour resource). */
interface TabTextColorProvider {
    fun getTabTextColor(): Int
}
