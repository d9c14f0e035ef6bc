package com.ixvonix.lib

import android.graphics.Path

/** The path a painter draws its strokes into. */
class PathBuilder : Path()
