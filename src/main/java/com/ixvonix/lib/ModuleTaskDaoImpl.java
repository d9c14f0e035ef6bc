/*
 * Holds the insertion adapter that writes ModuleTaskRecord rows into module_task. Room runs the
 * query and calls bind once per entity.
 */
package com.ixvonix.lib;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

/** DAO of the module_task table (a module's task ids, joined), in the shape Room generates. */
public final class ModuleTaskDaoImpl {
    public final AppDatabase database;
    public final EntityInsertionAdapter<ModuleTaskRecord> insertionAdapter;

    public ModuleTaskDaoImpl(AppDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<ModuleTaskRecord>(database) {
            @Override
            @NonNull
            protected String createQuery() {
                // On a conflict with an existing key, the old row is replaced rather than kept or
                // rejected.
                return "INSERT OR REPLACE INTO `module_task` (`module_id`,`task_ids`) VALUES (?,?)";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, ModuleTaskRecord entity) {
                // Indices are 1-based and follow the column order of the query.
                statement.bindString(1, entity.getModuleId());
                statement.bindString(2, entity.getTaskIds());
            }
        };
    }
}
