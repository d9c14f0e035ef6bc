/*
 * Singleton function that turns a map entry into a ValuePair of LoggerHolder.forName applied to
 * the key and the entry's value. Any key that is not a String fails the cast.
 */
package com.ixvonix.lib;

import java.util.Map;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class EntryMapper extends LambdaBase implements Function1 {
    public static final EntryMapper INSTANCE;

    static {
        INSTANCE = new EntryMapper();
    }

    public EntryMapper() {
        super(1);
    }

    @Override
    public final Object invoke(Object object) {
        Map.Entry entry = (Map.Entry) object;
        Intrinsics.checkNotNullParameter(entry, "$this$$receiver");
        return new ValuePair(LoggerHolder.forName((String) entry.getKey()), entry.getValue());
    }
}
