package com.norsalix.art.model

import android.content.Context
import com.ixvonix.lib.AppDatabase

/** One category of local data for saved games, as name-value pairs. */
abstract class SaveGameBaseData(val values: Map<String, Any?>) {
    companion object {
        /** Everything in one SharedPreferences file; null when it is empty. */
        fun readPreferences(context: Context, name: String): Map<String, Any?>? =
            context.getSharedPreferences(name, Context.MODE_PRIVATE).all.takeIf { it.isNotEmpty() }

        /** Every row of an app database query, keyed by its first column, as column-value maps; null when there is none. */
        fun readTable(sql: String): Map<String, Any?>? =
            AppDatabase.getInstance().openHelper.readableDatabase.query(sql).use { c ->
                val rows = LinkedHashMap<String, Any?>()
                while (c.moveToNext()) rows[c.getString(0)] = (1 until c.columnCount).associate { c.getColumnName(it) to c.getString(it) }
                rows.takeIf { it.isNotEmpty() }
            }
    }
}
