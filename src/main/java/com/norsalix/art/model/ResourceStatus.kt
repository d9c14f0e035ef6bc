package com.norsalix.art.model

/** Download state of a task's content files. */
enum class ResourceStatus {
    None, Downloading, Downloaded, Ready
}
