package com.norsalix.art.model

import android.graphics.Rect

/** One numbered region of a picture: its id, the colour group it belongs to and its bounds. */
data class Section(val id: Int, val groupId: Int, val regionRect: Rect)
