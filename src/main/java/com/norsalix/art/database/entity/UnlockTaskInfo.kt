package com.norsalix.art.database.entity

/** A task the user unlocked, and by what (columns "id" and "unlock_by"). */
class UnlockTaskInfo(@JvmField var taskId: String?, var unlockBy: String?)
