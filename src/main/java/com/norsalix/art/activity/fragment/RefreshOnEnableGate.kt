package com.norsalix.art.activity.fragment

import com.ixvonix.lib.a30
import com.ixvonix.lib.t30
import com.ixvonix.lib.uv0

/**
 * Each call to b shows the first-item ad again, so every emission repeats it.
 */
class RefreshOnEnableGate(private val owner: t30, private val fragment: PaintingTaskListFragment) : uv0<Boolean> {
    override suspend fun b(enabled: Boolean) {
        // The emitted value is ignored; the refresh only runs while the collecting scope is active
        if (a30.w(owner)) {
            PaintingTaskListFragment.showFirstItemAd(fragment)
        }
    }
}
