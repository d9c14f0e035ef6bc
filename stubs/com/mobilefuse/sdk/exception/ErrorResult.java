// Stand-in for an internal class of the MobileFuse SDK: only the members the app code calls; it carries the value it was given.
package com.mobilefuse.sdk.exception;

public class ErrorResult<T> {
    private final T value;

    public ErrorResult(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
