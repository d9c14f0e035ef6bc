/*
 * Gives the "theme finished" dialogs their shared setup, leaving subclasses to supply a layout id
 * and bindViews. onCreate applies the transparent untitled style, runs initDialog and logs the
 * opening event. onCreateView inflates the subclass layout. onViewCreated looks up the three
 * shared texts before calling bindViews, so subclasses can use them there.
 */
package com.ixvonix.lib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.coloring.book.festival.paint.by.numbers.R

/** Base of the "theme finished" dialogs: inflates the subclass layout, binds its texts and logs its opening. */
abstract class BaseFinishedDialog : BaseDialogFragment() {
    /**
     * With the default empty prefix the opening event is "_FinishedDialog_onCreate"; subclasses
     * set a prefix or override eventCategory to tell their dialogs apart.
     */
    var eventPrefix: String = ""
    open val eventCategory: String = "_FinishedDialog"
    var plusThreeText: TextView? = null
    var completedText: TextView? = null
    /**
     * These stay null when a subclass layout lacks the id, since findViewById returns null.
     */
    var achievedTitleText: TextView? = null

    abstract fun getLayoutId(): Int

    abstract fun bindViews()

    open fun trackOpen() {
        Analytics.logEvent(eventPrefix + eventCategory + "_onCreate")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before initDialog, which only applies a style when theme is still 0, so
        // the transparent theme stays.
        setStyle(STYLE_NO_TITLE, R.style.TransparentTheme)
        initDialog()
        // onCreate also runs when the fragment is recreated from saved state, so the event is
        // logged again then.
        trackOpen()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        plusThreeText = view.findViewById(R.id.plusThreeText)
        completedText = view.findViewById(R.id.completedText)
        achievedTitleText = view.findViewById(R.id.achievedTitleText)
        // Runs last so subclasses see the three text fields already looked up.
        bindViews()
    }
}
