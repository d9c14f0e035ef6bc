package com.ixvonix.lib

import android.view.View

/** Swallows taps on a full-screen mask so the views under it get none. */
class MaskClickListener(private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {}
}
