package com.ixvonix.lib

/** The collected task ids, and each task's daily tag where known. */
class CollectStatusResult(val collectedIds: Set<String>, val dailyTags: Map<String, Int>?)
