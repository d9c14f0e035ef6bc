/*
 * Writes and reads badge quest rows in the app's Room database. save binds every column of a
 * BadgeQuestData into an insert-or-replace statement inside a transaction, so saving an id that
 * already exists overwrites that row. find binds an id into a select and hands the query to
 * EventRowLoader, which runs it and builds the result.
 */
package com.ixvonix.lib;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

/** DAO of the badge_quest table (the badge store), in the shape Room generates. */
public final class EventDatabase {
    public final AppDatabase db;
    public final EntityInsertionAdapter<BadgeQuestData> insertionAdapter;

    public EventDatabase(AppDatabase db) {
        this.db = db;
        // The adapter prepares its statement from createQuery, and bind fills the placeholders by
        // 1-based position in the column order listed there.
        this.insertionAdapter = new EntityInsertionAdapter<BadgeQuestData>(db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `badge_quest` (`id`,`name`,`description`,`img`,`img2`,`opened_at`,`hint_reward_count`,`hint_rewarded`,`ad_reward_count`,`ad_rewarded`,`task_id_list`,`in_progress_task_id_list`,`finished_task_id_list`,`collected_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, BadgeQuestData entity) {
                // Columns 1 to 5 are the text columns: index i goes to position i + 1, and a null
                // text binds SQL NULL instead.
                String[] texts = {entity.id, entity.title, entity.description, entity.imageUrl, entity.img2};
                for (int i = 0; i < texts.length; i++) {
                    if (texts[i] == null) statement.bindNull(i + 1); else statement.bindString(i + 1, texts[i]);
                }
                statement.bindLong(6, entity.openedAt);
                statement.bindLong(7, entity.firstRewardCount);
                statement.bindLong(8, entity.firstRewardClaimed);
                statement.bindLong(9, entity.secondRewardCount);
                statement.bindLong(10, entity.secondRewardClaimed);
                // The three task id lists take positions 11 to 13: index i maps to i + 11, so
                // finishedTaskIdList at i = 2 binds column 14 - 1 = 13.
                String[] lists = {entity.taskIdList, entity.inProgressTaskIdList, entity.finishedTaskIdList};
                for (int i = 0; i < lists.length; i++) {
                    if (lists[i] == null) statement.bindNull(i + 11); else statement.bindString(i + 11, lists[i]);
                }
                // collectedTime may be null and then binds NULL in column 14.
                if (entity.collectedTime == null) statement.bindNull(14); else statement.bindLong(14, entity.collectedTime);
            }
        };
    }

    public void save(BadgeQuestData data) {
        // Ending the transaction in finally rolls the insert back if it throws before
        // setTransactionSuccessful is reached.
        db.beginTransaction();
        try {
            insertionAdapter.insert(data);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The stored quest of a badge, or null. */
    public BadgeQuestData find(String id) throws Exception {
        // The query takes one argument slot, filled by the id and then run by EventRowLoader.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM badge_quest WHERE id = ?", 1);
        query.bindString(1, id);
        return (BadgeQuestData) new EventRowLoader(this, query).call();
    }
}
