/*
 * The dialog is set up in onCreate, inflated in onCreateView and filled in onViewCreated from its
 * arguments and the shared story event info. Each button dismisses the dialog first and then tells
 * the listener; when no listener was set, it only closes.
 */
package com.ixvonix.lib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.model.CommonStoryEventInfo

/**
 * Tells that a story step needs more props ("extra_heart_count" of the item "extra_item_res_id")
 * than the story pool holds; the listener sends the user to paint for more, or closes.
 */
class StoryNotEnoughDialogFragment : BaseDialogFragment() {

    interface Listener {
        fun onGoPaint()
        fun onClose()
    }

    var listener: Listener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_story_not_enough, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if the dialog was shown without arguments, so the caller must
        // set both extras before showing it.
        val args = requireArguments()
        // getInt gives 0 for an absent key, and an id of 0 puts an empty name in the message
        // rather than failing in getString.
        val itemResId = args.getInt("extra_item_res_id")
        view.findViewById<AppCompatTextView>(R.id.tv_message).text = getString(
            R.string.story_not_enough_message,
            args.getInt("extra_heart_count"),
            if (itemResId != 0) getString(itemResId) else "",
            CommonStoryEventInfo.commonStoryEventInfo.rewardCount
        )
        view.findViewById<View>(R.id.tv_go).setOnClickListener {
            dismissAllowingStateLoss()
            listener?.onGoPaint()
        }
        view.findViewById<View>(R.id.iv_close).setOnClickListener {
            dismissAllowingStateLoss()
            listener?.onClose()
        }
    }
}
