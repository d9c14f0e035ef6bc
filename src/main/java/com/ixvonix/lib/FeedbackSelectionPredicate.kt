package com.ixvonix.lib

/** Keeps the feedback reasons the user ticked in [adapter]. */
class FeedbackSelectionPredicate<T>(private val adapter: FeedbackReasonAdapter) : (T) -> Boolean {
    override fun invoke(item: T): Boolean = adapter.checkedSet.any { it == item }
}
