package com.norsalix.art.activity

import com.norsalix.art.model.Section

/** Fills one section of a painting and reports the result to a listener. */
interface SectionExecutor {
    interface SectionListener {
        /** done is false when the section could not be filled. */
        fun onSectionReveal(done: Boolean, section: Section?)
    }

    fun runSectionTask(section: Section, listener: SectionListener)
}
