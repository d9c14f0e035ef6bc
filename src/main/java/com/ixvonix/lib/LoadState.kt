package com.ixvonix.lib

/** Status of a [Resource] load. */
enum class LoadState { SUCCESS, ERROR, LOADING }
