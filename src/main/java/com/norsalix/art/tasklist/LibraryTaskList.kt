/*
 * Wraps the task categories read from the "cate_List" JSON key. The list defaults to empty, may
 * contain null entries, and is the only basis for equality and hashing.
 */
package com.norsalix.art.tasklist

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import com.google.gson.annotations.SerializedName

@JsonObject
class LibraryTaskList {

    @SerializedName("cate_List")
    @JsonField(name = ["cate_List"]) var taskCategories: List<LibraryTaskData?> = emptyList()

    override fun toString() = "LibraryTaskList(taskList=$taskCategories)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LibraryTaskList) return false

        if (taskCategories != other.taskCategories) return false

        return true
    }

    override fun hashCode(): Int {
        return taskCategories.hashCode()
    }
}
