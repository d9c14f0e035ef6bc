package com.ixvonix.lib

/** A layout of the search list; [offset] is the number of header rows before the first task. Modes compare by identity. */
class SearchMode(val offset: Int)
