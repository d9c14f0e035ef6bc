package com.norsalix.art.database.entity

/** A task received as a gift, and when (epoch milliseconds). */
class Gift(var taskId: String? = null, var giftTime: Long = 0L)
