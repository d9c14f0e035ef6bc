// Stand-in for the Smaato SDK: its small functional interfaces.
package com.smaato.sdk.core.util.fi;

public interface Consumer<T> {
    void accept(T value);
}
