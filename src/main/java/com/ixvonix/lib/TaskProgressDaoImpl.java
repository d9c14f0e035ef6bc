/*
 * Runs one prepared UPDATE on execute_state per call, inside its own transaction, and returns how
 * many rows had the given id.
 */
package com.ixvonix.lib;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/** TaskProgressDao in the shape Room generates. */
public final class TaskProgressDaoImpl implements TaskProgressDao {
    public final AppDatabase database;
    public final SharedSQLiteStatement updateStatement;

    public TaskProgressDaoImpl(AppDatabase database) {
        this.database = database;
        // SharedSQLiteStatement compiles the query once and lends the same statement out through
        // acquire and release.
        this.updateStatement = new SharedSQLiteStatement(database) {
            @Override
            @NonNull
            public String createQuery() {
                return "UPDATE execute_state SET finish_state = ?, update_time = ? WHERE id = ?";
            }
        };
    }

    @Override
    public Integer update(String taskId, int finishState, long updateTime) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = updateStatement.acquire();
        // The placeholders are numbered from 1 in query order: finish_state, update_time, then id.
        statement.bindLong(1, finishState);
        statement.bindLong(2, updateTime);
        statement.bindString(3, taskId);
        database.beginTransaction();
        try {
            int changed = statement.executeUpdateDelete();
            database.setTransactionSuccessful();
            return changed;
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached, so an exception
            // rolls the update back. The statement is released either way so the next call can
            // reuse it.
            database.endTransaction();
            updateStatement.release(statement);
        }
    }
}
