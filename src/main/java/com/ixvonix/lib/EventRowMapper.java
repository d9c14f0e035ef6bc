/*
 * One class serves four interfaces, and three untyped slots take a different meaning in each
 * method. apply reads a cursor of event rows into EventEntry objects, execute persists an event
 * and then schedules its context, and accept and invoke only forward the slots to static handlers.
 * Each instance must be built with the slot types of the one method it is used for, or the casts
 * throw ClassCastException.
 */
package com.ixvonix.lib;

import android.database.Cursor;

import com.applovin.exoplayer2.a.b;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.buildlight.VastTreeBuilder;
import com.smaato.sdk.video.vast.parser.ParseResult;

import java.util.HashMap;
import java.util.List;

public final class EventRowMapper implements com.applovin.exoplayer2.l.p.a, SyncGuard.Work, EventStore.Function, NonNullConsumer {

    /**
     * Slot types depend on the method: store/list/context in apply, writer/context/callback in
     * execute, and so on.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public EventRowMapper(Object obj, Object obj2, Object obj3) {
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final Object apply(Object obj) {
        EventStore eventStore = (EventStore) this.first;
        List<EventEntry> list = (List) this.second;
        EventContext eventContext = (EventContext) this.third;
        Cursor cursor = (Cursor) obj;
        Encoding encoding = EventStore.DEFAULT_ENCODING;
        // Acts as a null check, so a null store fails here before any row is read.
        eventStore.getClass();
        // Reads from the cursor's current position to its end; the cursor is not closed here.
        while (cursor.moveToNext()) {
            // Columns: 0 id, 1 name, 2 event millis, 3 uptime millis, 4 encoding name, 5 inline
            // bytes, 6 nullable code, 7 inline flag.
            long id = cursor.getLong(0);
            // Column 7 tells whether the payload is stored in the row itself or in event_payloads
            boolean inlinePayload = cursor.getInt(7) != 0;
            EventBatch.EventBatchBuilder eventBatchBuilder = new EventBatch.EventBatchBuilder();
            // Each event starts with a new empty metadata map.
            eventBatchBuilder.metadata = new HashMap();
            eventBatchBuilder.setName(cursor.getString(1));
            eventBatchBuilder.eventMillis = cursor.getLong(2);
            eventBatchBuilder.uptimeMillis = cursor.getLong(3);
            if (inlinePayload) {
                String string = cursor.getString(4);
                // A null encoding name falls back to EventStore.DEFAULT_ENCODING.
                eventBatchBuilder.setPayload(new EventPayload(string == null ? EventStore.DEFAULT_ENCODING : new Encoding(string), cursor.getBlob(5)));
            } else {
                String string2 = cursor.getString(4);
                // The payload is read from event_payloads rows matching this id, ordered by
                // sequence_num, and tryWithCursor applies the ByteSelector to that cursor.
                eventBatchBuilder.setPayload(new EventPayload(string2 == null ? EventStore.DEFAULT_ENCODING : new Encoding(string2), (byte[]) EventStore.tryWithCursor(eventStore.getDatabase().query("event_payloads", new String[]{"bytes"}, "event_id = ?", new String[]{String.valueOf(id)}, null, null, "sequence_num"), new ByteSelector(6))));
            }
            // A NULL code column leaves the builder's code unset instead of storing 0.
            if (!cursor.isNull(6)) {
                eventBatchBuilder.code = Integer.valueOf(cursor.getInt(6));
            }
            // Every entry from this cursor shares the same eventContext.
            list.add(new EventEntry(id, eventContext, eventBatchBuilder.build()));
        }
        // Results go into the list passed in, not into the return value.
        return null;
    }

    @Override
    public final Object execute() {
        EventWriter eventWriter = (EventWriter) this.first;
        EventContext eventContext = (EventContext) this.second;
        EventCallback eventCallback = (EventCallback) this.third;
        // Persists the event, then schedules the same context.
        eventWriter.store.persist(eventContext, eventCallback);
        eventWriter.scheduler.schedule(eventContext, 1);
        return null;
    }

    @Override
    public final void accept(Object obj) {
        VastTreeBuilder.b((VastTreeBuilder) this.first, (NonNullConsumer) this.second, (Logger) this.third, (ParseResult) obj);
    }

    @Override
    public final void invoke(Object obj) {
        com.applovin.exoplayer2.a.a.l((b.a) this.first, (com.applovin.exoplayer2.v) this.second, (com.applovin.exoplayer2.c.h) this.third, (b) obj);
    }
}
