/*
 * Signals readiness by emitting true into the fragment's guideReadyState flow.
 */
package com.norsalix.art.activity.fragment

suspend fun PaintingTaskListFragment.BadgeToggleCoroutine() {
    guideReadyState.emit(true)
}
