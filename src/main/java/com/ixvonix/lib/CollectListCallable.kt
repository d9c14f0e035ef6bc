package com.ixvonix.lib

import com.norsalix.art.model.PaintingTaskBrief
import java.util.concurrent.Callable

/** Reads the collected tasks from the database (blocking; callers run it on the io scheduler). */
class CollectListCallable : Callable<List<PaintingTaskBrief>> {
    override fun call(): List<PaintingTaskBrief> = BadgeRepository.collectedBriefs()
}
