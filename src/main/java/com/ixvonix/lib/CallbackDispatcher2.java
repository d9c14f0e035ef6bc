/*
 * Packs an integer type code and two captured objects so one class can act as the callback for
 * several unrelated interfaces. Each interface method casts the two objects to the types its case
 * needs, so a caller must build the instance with objects that match the method it will call, or a
 * ClassCastException follows. onEvent fans one event out to both objects as listeners. apply loads
 * a batch of events for a context from SQLite and attaches their metadata. accept and invoke pick
 * a static helper by the type code.
 */
package com.ixvonix.lib;

import android.database.sqlite.SQLiteDatabase;

import com.applovin.exoplayer2.a.b;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.Extension;
import com.smaato.sdk.video.vast.model.InLine;
import com.smaato.sdk.video.vast.model.Wrapper;
import com.smaato.sdk.video.vast.parser.ExtensionParser;
import com.smaato.sdk.video.vast.parser.InLineParser;
import com.smaato.sdk.video.vast.parser.ParseResult;
import com.smaato.sdk.video.vast.parser.VideoClicksParser;
import com.smaato.sdk.video.vast.parser.WrapperParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

public final class CallbackDispatcher2 implements com.applovin.exoplayer2.l.p.a, LogEventStore.Function, Callback2.Listener, NonNullConsumer {

    /**
     * Selects the branch in accept and invoke; onEvent and apply ignore it.
     */
    public final int type;
    public final Object dispatcher;
    public final Object dispatcher2;

    public CallbackDispatcher2(final int type, final Object first, final Object second) {
        this.type = type;
        this.dispatcher = first;
        this.dispatcher2 = second;
    }

    /**
     * Both listeners get the same event, first then second; an exception from the first stops the
     * second.
     */
    @Override
    public final void onEvent(final AppEvent format) {
        ((Callback2.Listener) dispatcher).onEvent(format);
        ((Callback2.Listener) dispatcher2).onEvent(format);
    }

    @Override
    public final Object apply(final Object t) {

        final LogEventStore store = (LogEventStore) dispatcher;
        final EventContext eventContext = (EventContext) dispatcher2;

        SQLiteDatabase database = (SQLiteDatabase) t;

        final ArrayList arrayList = new ArrayList();
        // With no stored context id nothing is queried and the list stays empty.
        Long contextId = LogEventStore.getContextId(database, eventContext);

        if (contextId != null) {
            // The limit argument caps the read at getLoadBatchSize rows; EventRowMapper appends
            // each row to arrayList.
            LogEventStore.withCursor(database.query("events", new String[]{"_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload", "code", "inline"}, "context_id = ?", new String[]{contextId.toString()}, null, null, null, String.valueOf(store.config.getLoadBatchSize())), new EventRowMapper(store, arrayList, eventContext));
        }
        final HashMap hashMap = new HashMap();
        final StringBuilder sb = new StringBuilder("event_id IN (");
        // Joins ids with commas, e.g. ids 3 and 7 give "event_id IN (3,7)".
        for (int i = 0; i < arrayList.size(); ++i) {
            sb.append(((EventRecord) arrayList.get(i)).getId());
            if (i < arrayList.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        // MetadataRowConsumer fills hashMap, keyed by event id, with sets of Metadata, which the
        // cast below relies on.
        LogEventStore.withCursor(database.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null), new MetadataRowConsumer(hashMap, 1));
        // A ListIterator lets each record be replaced in place, keeping the query order.
        final ListIterator listIterator = arrayList.listIterator();
        while (listIterator.hasNext()) {
            final EventRecord eventRecord = (EventRecord) listIterator.next();
            if (hashMap.containsKey(eventRecord.getId())) {
                final EventBatch.EventBatchBuilder eventBatchBuilder = eventRecord.getEvent().toBuilder();
                for (final LogEventStore.Metadata metadata : (Set<LogEventStore.Metadata>) hashMap.get(eventRecord.getId())) {
                    eventBatchBuilder.addMetadata(metadata.key, metadata.value);
                }
                // Records without metadata stay unchanged; the others become an EventEntry with
                // the same id and context.
                listIterator.set(new EventEntry(eventRecord.getId(), eventRecord.getContext(), eventBatchBuilder.build()));
            }
        }
        return arrayList;
    }

    @Override
    public final void accept(final Object o) {
        // Cases 6, 7 and 8 are named; every other code takes the default branch.
        switch (type) {
            case 7: {
                InLineParser.f((InLine.Builder) dispatcher, (List) dispatcher2, (ParseResult) o);
                break;
            }
            case 8: {
                VideoClicksParser.a((List) dispatcher, (List) dispatcher2, (ParseResult) o);
                break;
            }
            case 6: {
                ExtensionParser.c((Extension.Builder) dispatcher, (List) dispatcher2, (ParseResult) o);
                break;
            }
            default: {
                WrapperParser.c((Wrapper.Builder) dispatcher, (List) dispatcher2, (ParseResult) o);
                break;
            }
        }
    }

    @Override
    public final void invoke(final Object o) {
        // Codes 0 and 1 are named; any other code takes the default branch.
        switch (type) {
            case 1: {
                com.applovin.exoplayer2.a.a.c((b.a) dispatcher, (String) dispatcher2, (b) o);
                break;
            }
            case 0: {
                com.applovin.exoplayer2.a.a.v((b.a) dispatcher, (com.applovin.exoplayer2.m.o) dispatcher2, (b) o);
                break;
            }
            default: {
                com.applovin.exoplayer2.a.a.j0((b.a) dispatcher, (com.applovin.exoplayer2.c.e) dispatcher2, (b) o);
                break;
            }
        }
    }
}
