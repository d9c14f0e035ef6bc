// Stand-in for the Smaato SDK: its small functional interfaces.
package com.smaato.sdk.core.util.fi;

public interface Function<T, R> {
    R apply(T value);
}
