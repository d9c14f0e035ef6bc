/*
 * Runs a prepared Room query inside a transaction and turns each row into an UnlockTaskInfo built
 * from its id and unlock_by columns. The query object is released when this callable is finalized.
 */
package com.ixvonix.lib;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.norsalix.art.database.entity.UnlockTaskInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class UnlockTaskInfoQuery implements Callable<List<UnlockTaskInfo>> {
    public final UnlockTaskDatabase database;
    public final RoomSQLiteQuery query;

    public UnlockTaskInfoQuery(UnlockTaskDatabase unlockTaskDatabase, RoomSQLiteQuery roomSQLiteQuery) {
        this.database = unlockTaskDatabase;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final List<UnlockTaskInfo> call() throws Exception {
        this.database.db.beginTransaction();
        try {
            Cursor query = DBUtil.query(this.database.db, this.query, false, null);
            try {
                // Both columns must exist in the result, or the lookup throws and the transaction
                // ends without being marked successful.
                int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "unlock_by");
                // The list is sized to the row count up front, and a SQL NULL in either column
                // becomes a null field.
                ArrayList<UnlockTaskInfo> arrayList = new ArrayList<>(query.getCount());
                while (query.moveToNext()) {
                    arrayList.add(new UnlockTaskInfo(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2)));
                }
                // The transaction is marked successful only after every row is read. The inner
                // finally runs first, so the cursor is closed before the transaction ends.
                this.database.db.setTransactionSuccessful();
                return arrayList;
            } finally {
                query.close();
            }
        } finally {
            this.database.db.endTransaction();
        }
    }

    @Override
    public final void finalize() {
        this.query.release();
    }
}
