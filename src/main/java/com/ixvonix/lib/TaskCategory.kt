package com.ixvonix.lib

/** The category a picture belongs to, as reported with the painting screen's analytics. */
data class TaskCategory(val name: String)
