package com.ixvonix.lib

/** One member of an [ItemGroup], found by its key. */
class GroupItem(@JvmField val key: String)
