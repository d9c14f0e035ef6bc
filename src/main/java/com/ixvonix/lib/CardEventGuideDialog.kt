/*
 * Shows a card event popup in one of two modes, set by the type argument: "video", or guide mode
 * for anything else. onCreate looks up the event from the id argument and dismisses the dialog
 * when none is found. onViewCreated then loads the event's background, close icon and button
 * images, connects the close and action clicks to the listener, records that the popup was shown
 * and logs an analytics event. The resumed flag and the controller's isActive both follow onResume
 * and onPause, and the controller is released when the view is destroyed. The factory builds a
 * non-cancelable instance in guide mode.
 */
package com.ixvonix.lib

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.model.CardEventInfo
import com.norsalix.art.view.LoadingView

class CardEventGuideDialog : BaseDialogFragment(), LoadingHost {
    @JvmField
    var listener: CardEventDialogListener? = null
    private lateinit var imageView: AppCompatImageView
    private lateinit var closeView: AppCompatImageView
    private lateinit var buttonView: AppCompatImageView
    private lateinit var loadingView: LoadingView
    /**
     * Reported through isPageResumed, so LoadingHost callers can tell whether the page is
     * currently resumed.
     */
    private var resumed = false
    @JvmField var eventInfo: CardEventInfo? = null
    /**
     * Made active in onResume, made inactive in onPause and released in onDestroyView.
     */
    @JvmField var controller: AdConfigHolder = AnimationProvider.hintSpace.value

    override fun isPageResumed(): Boolean =
        resumed

    override fun hideLoading() {
        loadingView.visibility = View.GONE
    }

    override fun showLoading() {
        loadingView.visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDialog()
        val eventId = arguments?.getString("id")
        eventInfo = CardEventInfo.getEvent(eventId)
        if (eventInfo == null) {
            // dismissAllowingStateLoss does not throw when state has already been saved. Every use
            // of eventInfo in onViewCreated is null-guarded, so no images or clicks are set up for
            // a missing event.
            dismissAllowingStateLoss()
        }
    }

    /**
     * When the container is not null, the two-argument inflate attaches the layout to it and
     * returns the container instead of the layout root.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_card_event_guide, container).apply {
            dialog?.window?.let { window ->
                WindowHelper.applyWindowStyle(0, window, 1)
            }
        }

    override fun onDestroyView() {
        super.onDestroyView()
        controller.release()
    }

    override fun onPause() {
        super.onPause()
        resumed = false
        controller.isActive = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        controller.isActive = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        imageView = view.findViewById(R.id.iv_image)
        closeView = view.findViewById(R.id.iv_close)
        buttonView = view.findViewById(R.id.iv_button)
        loadingView = view.findViewById(R.id.loading)
        // The loading overlay is made transparent so the popup image stays visible underneath it.
        loadingView.setBackgroundColor(Color.TRANSPARENT)

        val dialogType = arguments?.getString("type")
        // Any other value, including a missing type, selects guide mode.
        if (dialogType == "video") {
            eventInfo?.let { event ->
                event.bgAdPopups?.let { imageUrl ->
                    imageView.takeIf { ActivityUtils.isAlive(it.context) }?.let { target ->
                        GlideRequestHelper.crossFade(GlideLoader.load(target, imageUrl)).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(target)
                    }
                }
                event.popupsCloseIcon?.let { imageUrl ->
                    closeView.takeIf { ActivityUtils.isAlive(it.context) }?.let { target ->
                        GlideRequestHelper.crossFade(GlideLoader.load(target, imageUrl)).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(target)
                    }
                }
                // A bundled button image shows first and stays if the event has no remote button
                // icon; guide mode sets no such default.
                buttonView.setImageResource(R.drawable.card_event_default_icon_ad_popups_button)
                event.iconAdPopupsButton?.let { imageUrl ->
                    buttonView.takeIf { ActivityUtils.isAlive(it.context) }?.let { target ->
                        GlideRequestHelper.crossFade(GlideLoader.load(target, imageUrl)).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(target)
                    }
                }
                closeView.setOnClickListener {
                    listener?.onClose()
                    dismissAllowingStateLoss()
                }
                // The action click does not dismiss the dialog; closing is left to the listener.
                buttonView.setOnClickListener {
                    listener?.onAction()

                }
                val bundle = Bundle()
                bundle.putString("eventKey", event.id)
                Analytics.logEvent(bundle, "CardEvent_VideoDialog_show")
                event.recordShownVideoDialog()
            }
        } else {
            eventInfo?.let { event ->
                event.bgGuidePopups?.let { imageUrl ->
                    imageView.takeIf { ActivityUtils.isAlive(it.context) }?.let { target ->
                        GlideRequestHelper.crossFade(GlideLoader.load(target, imageUrl)).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(target)
                    }
                }
                event.popupsCloseIcon?.let { imageUrl ->
                    closeView.takeIf { ActivityUtils.isAlive(it.context) }?.let { target ->
                        GlideRequestHelper.crossFade(GlideLoader.load(target, imageUrl)).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(target)
                    }
                }
                event.iconGuidePopupsButton?.let { imageUrl ->
                    buttonView.takeIf { ActivityUtils.isAlive(it.context) }?.let { target ->
                        GlideRequestHelper.crossFade(GlideLoader.load(target, imageUrl)).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(target)
                    }
                }
                closeView.setOnClickListener {
                    listener?.onClose()
                    dismissAllowingStateLoss()
                }
                buttonView.setOnClickListener {
                    listener?.onAction()
                }
                event.recordShownGuideDialog()
                val bundle = Bundle()
                bundle.putString("eventKey", event.id)
                Analytics.logEvent(bundle, "CardEvent_GuideDialog_show")
            }
        }
    }

    object CardEventDialogFactory {
        fun createInstance(eventId: String): CardEventGuideDialog {
            return CardEventGuideDialog().apply {
                // Since the dialog is not cancelable, back presses and outside taps do not dismiss
                // it, so the close icon is its own way to close.
                isCancelable = false
                val bundle = Bundle()
                bundle.putString("id", eventId)
                // The factory always creates guide mode and never video mode.
                bundle.putString("type", "guide")
                arguments = bundle
            }
        }
    }

    interface CardEventDialogListener {
        fun onClose()
        fun onAction()
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
