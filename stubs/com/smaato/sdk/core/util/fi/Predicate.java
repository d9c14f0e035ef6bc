// Stand-in for the Smaato SDK: its small functional interfaces.
package com.smaato.sdk.core.util.fi;

public interface Predicate<T> {
    boolean test(T value);
}
