package com.ixvonix.lib

/** Several errors raised together (RxJava's CompositeException); each is attached as suppressed. */
class MultipleErrorsException(errors: List<Throwable>) : RuntimeException("${errors.size} exceptions occurred.") {
    init {
        errors.forEach { addSuppressed(it) }
    }
}
