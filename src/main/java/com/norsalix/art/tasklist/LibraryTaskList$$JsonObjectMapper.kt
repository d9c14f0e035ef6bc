/*
 * Reads and writes LibraryTaskList as JSON through Jackson streaming, as a LoganSquare mapper.
 * parse walks one object and passes each field to parseField. parseField handles only "cate_List"
 * and builds the list by giving every element to the LibraryTaskData mapper. serialize writes the
 * list back under the same key.
 */
package com.norsalix.art.tasklist

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonToken
import com.fasterxml.jackson.core.JsonParser

public class `LibraryTaskList$$JsonObjectMapper` : JsonMapper<LibraryTaskList>() {
    private val libraryTaskDataMapper: JsonMapper<LibraryTaskData> =
        LoganSquare.mapperFor(LibraryTaskData::class.java)

    override fun parse(jsonParser: JsonParser): LibraryTaskList? {
        val instance = LibraryTaskList()
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        if (jsonParser.currentToken !== JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // This skips whatever parseField left unconsumed, such as the value of an unknown key,
            // so the loop resumes at the next field name.
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(obj: LibraryTaskList?, fieldName: String?, jsonParser: JsonParser) {
        if ("cate_List" == fieldName) {
            if (jsonParser.currentToken !== JsonToken.START_ARRAY) {
                // The list is non-null, so a missing array keeps the current (empty) list
                return
            }
            val arrayList = ArrayList<LibraryTaskData?>()
            while (jsonParser.nextToken() !== JsonToken.END_ARRAY) {
                // An element that is not an object, such as a number or null, parses to null and
                // is still added, so the list can hold null entries.
                arrayList.add(libraryTaskDataMapper.parse(jsonParser))
            }
            obj!!.taskCategories = arrayList
        }
    }

    override fun serialize(
        obj: LibraryTaskList?,
        jsonGenerator: JsonGenerator,
        writeStartAndEnd: Boolean
    ) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // taskCategories is never null, so "cate_List" is always written. An empty list gives
        // "cate_List":[], and null entries are dropped.
        val arrayList: List<LibraryTaskData?> = obj!!.taskCategories
        if (arrayList != null) {
            val iterator: Iterator<LibraryTaskData?> = arrayList.iterator().also { jsonGenerator.writeArrayFieldStart("cate_List") }
            while (iterator.hasNext()) {
                val libraryTaskData = iterator.next() as LibraryTaskData?
                if (libraryTaskData != null) {
                    libraryTaskDataMapper.serialize(libraryTaskData, jsonGenerator, true)
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
