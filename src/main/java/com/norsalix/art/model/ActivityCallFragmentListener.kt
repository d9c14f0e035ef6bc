package com.norsalix.art.model

/** An activity that lets a dialog fragment register itself for hint control. */
interface ActivityCallFragmentListener {
    fun setListener(listener: HintControlInterface?)
}
