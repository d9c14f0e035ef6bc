package com.norsalix.art.tasklist

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import com.google.gson.annotations.SerializedName

/** A library category's title: the default name and the names by language code. */
@JsonObject
class Name(taskTitle: String? = null) {
    @SerializedName("defaultName")
    @JsonField(name = ["defaultName"])
    var defaultName: String? = taskTitle
    @SerializedName("localizedNames")
    @JsonField(name = ["localizedNames"])
    var localizedNames: Map<String, String>? = null

    /** The name for the language, else the default name. */
    fun getLocalizedName(locale: String): String? = localizedNames?.get(locale) ?: defaultName
}
