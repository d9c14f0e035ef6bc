package com.norsalix.art.model

/** How far the user has painted a task. Stored by name, read back with valueOf. */
enum class ExecuteStatus {
    None, Processing, Done
}
