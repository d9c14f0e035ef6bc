package com.ixvonix.lib

import com.norsalix.art.model.PaintingTaskBrief
import java.util.concurrent.Callable

/** Reads a picture's brief from the database; a missing brief fails the Single it feeds. */
class TaskBriefLoader(private val taskId: String) : Callable<PaintingTaskBrief> {
    override fun call(): PaintingTaskBrief = BadgeRepository.getBrief(taskId)!!
}
