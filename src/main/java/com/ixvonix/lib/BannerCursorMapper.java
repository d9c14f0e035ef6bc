/*
 * Passes the current row's ten columns, by position, to mapper.create. Columns 2 and 6 are read as
 * longs and the rest as strings, so the column order must match the factory's parameters.
 */
package com.ixvonix.lib;

import kotlin.jvm.functions.Function1;

/** Turns one BannerDb row (ten columns, in order) into the factory's result. */
public final class BannerCursorMapper extends LambdaBase implements Function1 {
    public final RecordFactory mapper;

    public BannerCursorMapper(RecordFactory mapper) {
        // The 1 is the function's arity: it takes one argument, the cursor.
        super(1);
        this.mapper = mapper;
    }

    @Override
    public final Object invoke(Object o) {
        DbCursor cursor = (DbCursor) o;
        return mapper.create(cursor.getString(0), cursor.getString(1), cursor.getLong(2), cursor.getString(3), cursor.getString(4),
                cursor.getString(5), cursor.getLong(6), cursor.getString(7), cursor.getString(8), cursor.getString(9));
    }
}
