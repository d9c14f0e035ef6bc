package com.ixvonix.lib

import io.reactivex.functions.Consumer

/** RxJava's global error handler: hands each undeliverable error to the reporter. */
class ErrorHandlerAdapter(private val reporter: UncaughtErrorReporter, private val kind: Int) : Consumer<Throwable> {
    override fun accept(error: Throwable) = reporter.report(error)
}
