/*
 * Shows a guide popup for one puzzle event, built from up to three remote images, and reports a
 * tap on its button to a listener. onCreate looks up the event by the "id" argument and dismisses
 * at once if none is found. onViewCreated then loads the background, close icon and button images,
 * wires the two clicks, and records that the guide was shown.
 */
package com.ixvonix.lib

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.model.PuzzleEventInfo

class PuzzleEventGuideDialog : BaseDialogFragment() {
    /**
     * Null when no event matches the id argument; onViewCreated then skips all setup.
     */
    var event: PuzzleEventInfo? = null
    @JvmField
    var listener: Listener? = null
    lateinit var ivImage: AppCompatImageView
    lateinit var ivClose: AppCompatImageView
    lateinit var ivButton: AppCompatImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDialog()
        val id = arguments?.getString("id")
        event = PuzzleEventInfo.getEvent(id)
        if (event == null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.dialog_puzzle_event_guide, container)
        // The window background is made transparent so only the popup images show, and the title
        // feature is removed before the dialog's content is set.
        if (dialog != null) {
            dialog!!.window?.let {
                it.setBackgroundDrawable(ColorDrawable(0))
                it.requestFeature(Window.FEATURE_NO_TITLE)
            }
        }
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returns with an empty layout when the event or its id is missing.
        val e = event ?: return
        val id = e.id ?: return

        ivImage = view.findViewById(R.id.iv_image)
        ivClose = view.findViewById(R.id.iv_close)
        ivButton = view.findViewById(R.id.iv_button)
        // Each image loads only when its URL is present and ActivityUtils.isAlive accepts the
        // view's context; DiskCacheStrategy.ALL keeps both the source and the resized image on
        // disk.
        e.puzzleBgGuidePopups?.let {
            if (ActivityUtils.isAlive(ivImage.context)) {
                (GlideRequestHelper.prepareRequest(GlideLoader.load(ivImage, it))
                    .diskCacheStrategy(DiskCacheStrategy.ALL) as RequestBuilder<*>).into(ivImage)
            }
        }
        e.puzzlePopupsCloseIcon?.let {
            if (ActivityUtils.isAlive(ivClose.context)) {
                (GlideRequestHelper.prepareRequest(GlideLoader.load(ivClose, it))
                    .diskCacheStrategy(DiskCacheStrategy.ALL) as RequestBuilder<*>).into(ivClose)
            }
        }
        e.puzzleImgGuidePopups?.let {
            if (ActivityUtils.isAlive(ivButton.context)) {
                (GlideRequestHelper.prepareRequest(GlideLoader.load(ivButton, it))
                    .diskCacheStrategy(DiskCacheStrategy.ALL) as RequestBuilder<*>).into(ivButton)
            }
        }
        ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
        ivButton.setOnClickListener {
            listener?.onAction()
            dismissAllowingStateLoss()
        }
        // Runs each time the view is created, after the images and clicks are set up.
        e.recordShownGuideDialog()
        Analytics.logEvent(Bundle().apply { putString("eventKey", id) }, "PuzzleEvent_GuideDialog_show")
    }

    /** Told when the guide's button is tapped, before the dialog closes. */
    interface Listener {
        fun onAction()
    }

    companion object {
        /** Not cancelable; the event id travels in the "id" argument. */
        @JvmStatic
        fun newInstance(id: String) = PuzzleEventGuideDialog().apply {
            isCancelable = false
            arguments = Bundle().apply { putString("id", id) }
        }
    }
}
