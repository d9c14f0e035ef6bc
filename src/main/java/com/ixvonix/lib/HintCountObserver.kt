package com.ixvonix.lib

import androidx.lifecycle.Observer

/** Keeps a count's LiveData (hints, tickets) active while the main screen lives; the screens that show it observe it themselves. */
class HintCountObserver : Observer<Int?> {
    override fun onChanged(value: Int?) {}
}
