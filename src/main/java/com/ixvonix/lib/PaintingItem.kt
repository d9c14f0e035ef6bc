package com.ixvonix.lib

/** One painting of an event set: the task it opens as and the URL of its finished picture. */
class PaintingItem(var taskId: String? = null, var guaranteeUrl: String? = null)
