package com.norsalix.art.tasklist

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.ixvonix.lib.GlideRequestHelper
import com.ixvonix.lib.hi1
import com.ixvonix.lib.mj1
import com.ixvonix.lib.yi1

public class `LibraryTaskData$$JsonObjectMapper` : JsonMapper<LibraryTaskData>() {
    private val nameMapper: JsonMapper<Name> = LoganSquare.mapperFor(Name::class.java)

    /**
     * Returns null when the input is not a JSON object. Fields absent from the input keep their
     * constructor default of null.
     */
    override fun parse(jsonParser: yi1): LibraryTaskData? {
        val instance = LibraryTaskData()
        if (jsonParser.d() == null) {
            jsonParser.c0()
        }
        if (jsonParser.d() != mj1.START_OBJECT) {
            jsonParser.d0()
            return null
        }
        while (jsonParser.c0() != mj1.END_OBJECT) {
            val fieldName = jsonParser.c()
            jsonParser.c0()
            // Every field goes through parseField, which ignores names it does not know.
            parseField(instance, fieldName, jsonParser)
            jsonParser.d0()
        }
        return instance
    }

    override fun parseField(obj: LibraryTaskData?, fieldName: String?, jsonParser: yi1) {
        if ("achievement" == fieldName) {
            obj!!.achievement = jsonParser.T()
        } else if ("channel" == fieldName) {
            // A "channel" value that is not an array clears the list to null.
            if (jsonParser.d() === mj1.START_ARRAY) {
                val arrayList = ArrayList<String>()
                while (jsonParser.c0() != mj1.END_ARRAY) {
                    arrayList.add(jsonParser.T())
                }
                obj!!.channels = arrayList
            } else {
                obj!!.channels = null
            }
        } else if ("id" == fieldName) {
            obj!!.taskId = jsonParser.T()
        } else if ("imgPreview" == fieldName) {
            obj!!.previewImage = jsonParser.T()
        } else if ("name" == fieldName) {
            obj!!.name = nameMapper.parse(jsonParser)
        }
    }

    /**
     * Null fields are omitted rather than written as JSON null, and null channel entries are
     * skipped. obj must be non-null.
     */
    override fun serialize(
        obj: LibraryTaskData?,
        jsonGenerator: hi1,
        writeStartAndEnd: Boolean
    ) {
        // With writeStartAndEnd false, the fields go into an object the caller has already opened.
        if (writeStartAndEnd) {
            jsonGenerator.K()
        }
        if (obj!!.achievement != null) {
            jsonGenerator.T("achievement", obj.achievement)
        }
        val arrayList: List<String?>? = obj.channels
        if (arrayList != null) {
            val iterator: Iterator<String?> = GlideRequestHelper.startArray(jsonGenerator, "channel", arrayList)
            while (iterator.hasNext()) {
                val str = iterator.next() as String?
                if (str != null) {
                    jsonGenerator.N(str)
                }
            }
            jsonGenerator.d()
        }
        if (obj.taskId != null) {
            jsonGenerator.T("id", obj.taskId)
        }
        if (obj.previewImage != null) {
            jsonGenerator.T("imgPreview", obj.previewImage)
        }
        if (obj.name != null) {
            jsonGenerator.h("name")
            // Passing true writes the name as its own nested object.
            nameMapper.serialize(obj.name, jsonGenerator, true)
        }
        if (writeStartAndEnd) {
            jsonGenerator.g()
        }
    }
}
