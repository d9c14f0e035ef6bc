package com.ixvonix.lib;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The event log's SQLite store: its database, its clock and the count of dropped events per log
 * source and reason (table log_event_dropped).
 */
public final class EventStore {
    public static final Encoding DEFAULT_ENCODING = new Encoding("proto");

    /** Work on a database or cursor. */
    public interface Function<T, U> {
        U apply(T t);
    }

    /** A source of the current time in milliseconds. */
    public interface Clock {
        long getTime();
    }

    public final Clock clock;
    private final SQLiteDatabase database;

    public EventStore(SQLiteDatabase database, Clock clock) {
        this.database = database;
        this.clock = clock;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    /** Applies function to cursor and closes the cursor. */
    public static <T> T tryWithCursor(Cursor cursor, Function<Cursor, T> function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    /** Adds count to the dropped events of logSource for reason. */
    public void recordDroppedEvent(long count, DroppedEvent.Reason reason, String logSource) {
        String[] key = {logSource, Integer.toString(reason.ordinal())};
        Long stored = tryWithCursor(database.rawQuery("SELECT events_dropped_count FROM log_event_dropped WHERE log_source = ? AND reason = ?", key),
                cursor -> cursor.moveToFirst() ? cursor.getLong(0) : null);
        ContentValues values = new ContentValues();
        values.put("events_dropped_count", stored == null ? count : stored + count);
        if (stored == null) {
            values.put("log_source", logSource);
            values.put("reason", reason.ordinal());
            database.insert("log_event_dropped", null, values);
        } else {
            database.update("log_event_dropped", values, "log_source = ? AND reason = ?", key);
        }
    }
}
