/*
 * Reads and writes LibraryTaskData as JSON with Jackson's streaming parser and generator, as a
 * LoganSquare mapper. parse walks the fields of one object and hands each value to parseField,
 * which fills the matching property. The nested name object goes to the Name mapper that
 * LoganSquare supplies, and unknown keys are ignored. serialize writes back only the properties
 * that are not null, under the same JSON names.
 */
package com.norsalix.art.tasklist

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonToken
import com.fasterxml.jackson.core.JsonParser

public class `LibraryTaskData$$JsonObjectMapper` : JsonMapper<LibraryTaskData>() {
    private val nameMapper: JsonMapper<Name> = LoganSquare.mapperFor(Name::class.java)

    override fun parse(jsonParser: JsonParser): LibraryTaskData? {
        val instance = LibraryTaskData()
        // A fresh parser has no current token yet, so it steps onto the first one. A parser
        // already placed on an object by an outer mapper is used as it is.
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        // Anything other than an object, such as a JSON null or a number, is skipped and yields
        // null.
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // This skips any nested value that parseField left unread, such as an object under an
            // unknown key, so the next token is the following field name.
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(obj: LibraryTaskData?, fieldName: String?, jsonParser: JsonParser) {
        if ("achievement" == fieldName) {
            obj!!.achievement = jsonParser.getValueAsString(null)
        } else if ("channel" == fieldName) {
            // A JSON null or any other non-array value sets channels to null rather than failing.
            if (jsonParser.currentToken === JsonToken.START_ARRAY) {
                val arrayList = ArrayList<String>()
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    arrayList.add(jsonParser.getValueAsString(null))
                }
                obj!!.channels = arrayList
            } else {
                obj!!.channels = null
            }
        } else if ("id" == fieldName) {
            obj!!.taskId = jsonParser.getValueAsString(null)
        } else if ("imgPreview" == fieldName) {
            obj!!.previewImage = jsonParser.getValueAsString(null)
        } else if ("name" == fieldName) {
            obj!!.name = nameMapper.parse(jsonParser)
        }
    }

    override fun serialize(
        obj: LibraryTaskData?,
        jsonGenerator: JsonGenerator,
        writeStartAndEnd: Boolean
    ) {
        // Callers that embed these fields in an object they opened themselves pass false, so no
        // braces are written.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (obj!!.achievement != null) {
            jsonGenerator.writeStringField("achievement", obj.achievement)
        }
        val arrayList: List<String?>? = obj.channels
        if (arrayList != null) {
            val iterator: Iterator<String?> = arrayList.iterator().also { jsonGenerator.writeArrayFieldStart("channel") }
            while (iterator.hasNext()) {
                // Null entries in channels are left out of the written array.
                val str = iterator.next() as String?
                if (str != null) {
                    jsonGenerator.writeString(str)
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (obj.taskId != null) {
            jsonGenerator.writeStringField("id", obj.taskId)
        }
        if (obj.previewImage != null) {
            jsonGenerator.writeStringField("imgPreview", obj.previewImage)
        }
        if (obj.name != null) {
            jsonGenerator.writeFieldName("name")
            nameMapper.serialize(obj.name, jsonGenerator, true)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
