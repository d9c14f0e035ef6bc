package com.ixvonix.lib;

/** RxJava's Consumer, as the scheduler hooks name it. */
public interface ValueConsumer<T> extends io.reactivex.functions.Consumer<T> {
}
