/*
 * Writes unlock records to unlock_task and reads them back as LiveData over the given AppDatabase.
 * insert binds an entity's task id and unlock method into a replacing insert inside a transaction.
 * getAll hands a SELECT to Room's invalidation tracker, which runs it while the LiveData is
 * observed and runs it again after each write to unlock_task.
 */
package com.ixvonix.lib;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norsalix.art.database.entity.UnlockTaskInfo;

import java.util.List;

/** DAO of the unlock_task table, in the shape Room generates. */
public final class UnlockTaskDatabase {
    public final AppDatabase db;
    public final EntityInsertionAdapter<UnlockTaskInfo> insertionAdapter;

    public UnlockTaskDatabase(AppDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter<UnlockTaskInfo>(db) {
            @Override
            @NonNull
            protected String createQuery() {
                // OR REPLACE means that a row conflicting on a key is replaced instead of making
                // the insert fail.
                return "INSERT OR REPLACE INTO `unlock_task` (`id`,`unlock_by`) VALUES (?,?)";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, UnlockTaskInfo entity) {
                // Placeholders are 1-based and follow the column list, and a null field is bound
                // as SQL NULL.
                if (entity.taskId == null) statement.bindNull(1); else statement.bindString(1, entity.taskId);
                if (entity.getUnlockBy() == null) statement.bindNull(2); else statement.bindString(2, entity.getUnlockBy());
            }
        };
    }

    public long insert(UnlockTaskInfo info) {
        db.beginTransaction();
        try {
            long id = insertionAdapter.insertAndReturnId(info);
            db.setTransactionSuccessful();
            return id;
        } finally {
            // If the insert throws, setTransactionSuccessful is skipped, so ending the transaction
            // here rolls it back.
            db.endTransaction();
        }
    }

    /** Every unlocked task, re-read whenever unlock_task changes. */
    public LiveData<List<UnlockTaskInfo>> getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM unlock_task", 0);
        return db.getInvalidationTracker().createLiveData(new String[]{"unlock_task"}, true, new UnlockTaskInfoQuery(this, query));
    }
}
