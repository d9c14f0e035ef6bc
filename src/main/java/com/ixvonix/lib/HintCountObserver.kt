package com.ixvonix.lib

import androidx.lifecycle.Observer

/** Keeps a LiveData (hint and ticket counts, billing state, prices) active while the main screen lives; the screens that show it observe it themselves. */
class HintCountObserver<T> : Observer<T> {
    override fun onChanged(value: T) {}
}
