package com.ixvonix.lib

import android.view.View
import com.norsalix.art.model.PaintingTaskBrief

/** A locked card of the swim event: its task and the card's view. */
class CardItem(val brief: PaintingTaskBrief, val view: View)
