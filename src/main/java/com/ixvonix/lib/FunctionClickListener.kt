package com.ixvonix.lib

import android.view.View

/** A click that runs one function; kind 2: the search page's refresh of its hot words. */
class FunctionClickListener(private val function: () -> Unit, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) = function()
}
