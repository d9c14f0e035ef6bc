package com.ixvonix.lib

import androidx.lifecycle.Observer

/** An Observer that hands each value to a function; kind names the call site, as the callers number them. */
class FunctionObserver<T>(private val function: (T) -> Unit, private val kind: Int) : Observer<T> {
    override fun onChanged(value: T) {
        function(value)
    }
}
