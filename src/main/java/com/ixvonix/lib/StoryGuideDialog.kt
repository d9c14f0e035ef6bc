/*
 * Shows a full-screen guide popup for a story chapter event whose id arrives in the fragment
 * arguments under "id". onCreate resolves the event and dismisses the dialog if none is found.
 * onViewCreated binds three image views, loads the event's background, close and read images
 * through Glide with full disk caching, and wires both buttons. It then records the popup as shown
 * and logs an analytics event.
 */
package com.ixvonix.lib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.model.StoryChapterEventInfo

class StoryGuideDialog : BaseDialogFragment() {

    /**
     * Null when the "id" argument is missing or does not resolve, and onViewCreated then skips all
     * loading and logging.
     */
    private var event: StoryChapterEventInfo? = null

    lateinit var ivImage: AppCompatImageView
    lateinit var ivClose: AppCompatImageView
    lateinit var ivButton: AppCompatImageView

    /**
     * Set by the host before showing; only the read button invokes it.
     */
    @JvmField
    var listener: StoryGuideListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDialog()

        val id = arguments?.getString("id")
        event = StoryChapterEventInfo.getEvent(id)
        if (event == null) {
            // The allowing-state-loss variant avoids the exception a plain dismiss throws after
            // state has been saved.
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_story_chapter_event_guide, container).apply {
            dialog?.window?.makeFullScreen()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ivImage = view.findViewById(R.id.iv_image)
        ivClose = view.findViewById(R.id.iv_close)
        ivButton = view.findViewById(R.id.iv_button)

        // A local copy lets the null check smart-cast, which a mutable property would not allow.
        val event = this.event

        if (event == null) {
            return
        }

        // Each image is optional, and a null path leaves that view as inflated.
        event.storyGuidePopupsBg?.let { path ->
            if (ActivityUtils.isAlive(ivImage.context)) {
                GlideRequestHelper.prepareRequest(GlideLoader.load(ivImage, path))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ivImage)
            }
        }

        event.storyGuidePopupsCloseImg?.let { path ->
            if (ActivityUtils.isAlive(ivClose.context)) {
                GlideRequestHelper.prepareRequest(GlideLoader.load(ivClose, path))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ivClose)
            }
        }

        event.storyGuidePopupsReadImg?.let { path ->
            if (ActivityUtils.isAlive(ivButton.context)) {
                GlideRequestHelper.prepareRequest(GlideLoader.load(ivButton, path))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ivButton)
            }
        }

        ivClose.setOnClickListener { dismiss() }
        ivButton.setOnClickListener {
            // Dismissing before the callback means the listener runs while the dialog is already
            // closing.
            dismiss()
            listener?.onAction()
        }

        // This runs on every view creation, so a recreated view records and logs the showing
        // again.
        event.recordShownGuideDialog()
        val bundle = Bundle()
        bundle.putString("eventKey", event.id)
        Analytics.logEvent(bundle, "HalloweenStory_GuideDialog_show")

    }

    interface StoryGuideListener {
        fun onAction()
    }

}
