/*
 * Adapts a twelve-argument record mapper into a one-argument function over a database cursor: it
 * reads the current row's twelve columns in order, checks most of them for null and passes them on
 * by position.
 */
package com.ixvonix.lib;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function12;
import kotlin.jvm.internal.Intrinsics;

public final class CursorRowMapper extends LambdaBase implements Function1 {
    public final Function12<String, String, String, String, String, String, Long, Long, String, String, String, Long, Object> mapper;

    /**
     * The mapper is stored through a raw cast, so the column types read in invoke must match its
     * parameter order: six strings, two longs, three strings, one long.
     */
    public CursorRowMapper(ThemeRecordMapper mapper) {
        super(1);
        this.mapper = (Function12<String, String, String, String, String, String, Long, Long, String, String, String, Long, Object>) (Function12) mapper;
    }

    /**
     * Reads the row the cursor already sits on and never moves it, so the caller positions the
     * cursor.
     */
    @Override
    public final Object invoke(Object o) {
        DbCursor cursor = (DbCursor) o;
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        Function12<String, String, String, String, String, String, Long, Long, String, String, String, Long, Object> mapper = this.mapper;
        // A null in any checked column throws NullPointerException before the mapper is called.
        String col1 = cursor.getString(0);
        Intrinsics.checkNotNull(col1);
        String col2 = cursor.getString(1);
        Intrinsics.checkNotNull(col2);
        String col3 = cursor.getString(2);
        Intrinsics.checkNotNull(col3);
        String col4 = cursor.getString(3);
        Intrinsics.checkNotNull(col4);
        String col5 = cursor.getString(4);
        Intrinsics.checkNotNull(col5);
        var col6 = cursor.getString(5);
        Intrinsics.checkNotNull(col6);
        var col7 = cursor.getLong(6);
        Intrinsics.checkNotNull(col7);
        var col8 = cursor.getLong(7);
        Intrinsics.checkNotNull(col8);
        var col9 = cursor.getString(8);
        Intrinsics.checkNotNull(col9);
        String col10 = cursor.getString(9);
        Intrinsics.checkNotNull(col10);
        // column 10 may be null
        var col11 = cursor.getString(10);
        var col12 = cursor.getLong(11);
        Intrinsics.checkNotNull(col12);
        // Returns whatever the mapper builds from the row.
        return mapper.invoke(col1, col2, col3, col4, col5, col6, col7, col8, col9, col10, col11, col12);
    }
}
