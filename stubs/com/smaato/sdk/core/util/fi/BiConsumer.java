// Stand-in for the Smaato SDK: its small functional interfaces.
package com.smaato.sdk.core.util.fi;

public interface BiConsumer<T, U> {
    void accept(T first, U second);
}
