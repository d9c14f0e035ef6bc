/*
 * Callable that reads at most one badge quest row into a BadgeQuestData inside a database
 * transaction, and returns null when the query yields no rows. Nested finally blocks close the
 * cursor and end the transaction even if a column lookup or a read throws. The transaction is
 * marked successful only after reading completes. The query object is released when this loader is
 * finalized, not when call returns.
 */
package com.ixvonix.lib;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class EventRowLoader implements Callable {
    public final RoomSQLiteQuery query;
    public final EventDatabase database;

    public EventRowLoader(EventDatabase database, RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }

    @Override
    public final void finalize() {
        // Releases the query only when the garbage collector finalizes this loader, so it stays
        // usable across calls until then.
        query.release();
    }

    @Override
    public final Object call() throws Exception {
        // Opens the transaction before querying, and the outer finally always ends it whatever
        // happens inside.
        this.database.db.beginTransaction();
        BadgeQuestData result = null;
        try {
            // Runs the query without copying the cursor and with no cancellation signal.
            Cursor query = DBUtil.query(this.database.db, this.query, false, null);
            try {
                // Each lookup throws if its column is missing from the result, so a schema
                // mismatch fails before any row is read.
                int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
                int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "description");
                int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "img");
                int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "img2");
                int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "opened_at");
                int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "hint_reward_count");
                int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "hint_rewarded");
                int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "ad_reward_count");
                int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "ad_rewarded");
                int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "task_id_list");
                int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "in_progress_task_id_list");
                int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "finished_task_id_list");
                int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "collected_time");
                // Only the first row is used: later rows are ignored, and an empty result leaves
                // result null.
                if (query.moveToFirst()) {
                    // Text columns and collected_time turn SQL NULL into Java null, while
                    // opened_at and the four count and reward columns are read as primitives with
                    // no null check.
                    result = new BadgeQuestData(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5), query.getLong(columnIndexOrThrow6), query.getInt(columnIndexOrThrow7), query.getInt(columnIndexOrThrow8), query.getInt(columnIndexOrThrow9), query.getInt(columnIndexOrThrow10), query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11), query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12), query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13), query.isNull(columnIndexOrThrow14) ? null : Long.valueOf(query.getLong(columnIndexOrThrow14)));
                }
                // Reached only if every read above succeeded, and otherwise endTransaction runs
                // without it.
                this.database.db.setTransactionSuccessful();
                return result;
            } finally {
                query.close();
            }
        } finally {
            this.database.db.endTransaction();
        }
    }
}
