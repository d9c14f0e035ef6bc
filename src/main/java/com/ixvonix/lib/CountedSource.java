/*
 * A ValueSource that also reports an int size.
 */
package com.ixvonix.lib;

public interface CountedSource<T> extends ValueSource<T> {
    int size();
}
