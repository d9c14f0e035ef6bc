package com.norsalix.art.model

/** A dialog the activity can close when a hint takes over. */
interface HintControlInterface {
    fun closeDialogFragment()
}
