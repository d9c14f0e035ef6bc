package com.norsalix.art.tasklist

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.ixvonix.lib.GlideRequestHelper
import com.ixvonix.lib.hi1
import com.ixvonix.lib.mj1
import com.ixvonix.lib.yi1

public class `LibraryTaskList$$JsonObjectMapper` : JsonMapper<LibraryTaskList>() {
    private val libraryTaskDataMapper: JsonMapper<LibraryTaskData> =
        LoganSquare.mapperFor(LibraryTaskData::class.java)

    /**
     * Returns null for input that is not a JSON object. A missing "cate_List" keeps the empty
     * default list.
     */
    override fun parse(jsonParser: yi1): LibraryTaskList? {
        val instance = LibraryTaskList()
        if (jsonParser.d() == null) {
            jsonParser.c0()
        }
        if (jsonParser.d() !== mj1.START_OBJECT) {
            jsonParser.d0()
            return null
        }
        while (jsonParser.c0() !== mj1.END_OBJECT) {
            val fieldName = jsonParser.c()
            jsonParser.c0()
            parseField(instance, fieldName, jsonParser)
            jsonParser.d0()
        }
        return instance
    }

    override fun parseField(obj: LibraryTaskList?, fieldName: String?, jsonParser: yi1) {
        if ("cate_List" == fieldName) {
            if (jsonParser.d() !== mj1.START_ARRAY) {
                // The list is non-null, so a missing array keeps the current (empty) list
                return
            }
            val arrayList = ArrayList<LibraryTaskData?>()
            while (jsonParser.c0() !== mj1.END_ARRAY) {
                // Non-object items parse to null and stay in the list, so positions are kept.
                arrayList.add(libraryTaskDataMapper.parse(jsonParser))
            }
            obj!!.taskCategories = arrayList
        }
    }

    override fun serialize(
        obj: LibraryTaskList?,
        jsonGenerator: hi1,
        writeStartAndEnd: Boolean
    ) {
        if (writeStartAndEnd) {
            jsonGenerator.K()
        }
        // Null entries are skipped here, so a parsed list holding nulls comes back shorter after a
        // round trip.
        val arrayList: List<LibraryTaskData?> = obj!!.taskCategories
        if (arrayList != null) {
            val iterator: Iterator<LibraryTaskData?> = GlideRequestHelper.startArray(jsonGenerator, "cate_List", arrayList)
            while (iterator.hasNext()) {
                val libraryTaskData = iterator.next() as LibraryTaskData?
                if (libraryTaskData != null) {
                    libraryTaskDataMapper.serialize(libraryTaskData, jsonGenerator, true)
                }
            }
            jsonGenerator.d()
        }
        if (writeStartAndEnd) {
            jsonGenerator.g()
        }
    }
}
