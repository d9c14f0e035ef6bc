package com.norsalix.art.model

/** A push message: its title, text and the task it opens. */
class PushMsgItem(var title: String? = null, var content: String? = null, var taskId: String? = null)
