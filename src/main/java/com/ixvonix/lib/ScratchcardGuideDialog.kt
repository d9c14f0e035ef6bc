/*
 * A guide dialog with one button: the button calls the optional listener and then dismisses. Each
 * time the view is created it records the guide as shown in ScratchcardInfo and logs a show event.
 */
package com.ixvonix.lib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.model.ScratchcardInfo

class ScratchcardGuideDialog : BaseDialogFragment() {

    /**
     * When this is null, the button only dismisses the dialog.
     */
    @JvmField
    var listener: GuideListener? = null

    private val cachedViews = LinkedHashMap<Int, View?>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.TransparentTheme)

        initDialog()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_scratchcard_guide, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener runs before the dismiss.
        view.findViewById<AppCompatTextView>(R.id.tv_button).setOnClickListener {
            listener?.onAction()

            dismissAllowingStateLoss()
        }

        // This runs on every view creation, so a recreated view records the guide again.
        ScratchcardInfo.recordShownGuideDialog()

        Analytics.logEvent("HalloweenScratch_GuideDialog_show")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    override fun clearCache() {
        cachedViews.clear()
    }

    interface GuideListener {
        fun onAction()
    }
}
