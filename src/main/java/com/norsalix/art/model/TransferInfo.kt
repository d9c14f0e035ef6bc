package com.norsalix.art.model

/** A transfer card placed into a task list at transferIndex (from 0; -1 when none). */
class TransferInfo(
    var transferIndex: Int = -1,
    var transferImg: String? = null,
    var transferUrl: String? = null
) {
    fun isEnable(): Boolean = transferIndex >= 0 && !transferUrl.isNullOrEmpty()
}
