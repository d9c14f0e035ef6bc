/*
 * Shows a full-screen dialog that guides the user from the library to a theme module named by the
 * EXTRA_THEME_KEY argument. Title, description, preview URL and module id come from preferences
 * under the companion keys rather than from the arguments, so they must be stored before the
 * dialog opens. The preview loads through Glide and hides the loading view once ready. A
 * PaintingTaskBriefViewModel keyed by the theme loads the brief, and its first non-null value
 * dismisses the dialog and, under PaintingTaskListActivity, logs completion and opens the module.
 */
package com.ixvonix.lib

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.activity.PaintingTaskListActivity
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.view.ItemLoadingView

/**
 * 从library导航到ModuleTheme
 */
class ThemeGuideDialog : BaseDialogFragment() {

    lateinit var ivClose: AppCompatImageView
    lateinit var tvTitle: AppCompatTextView
    lateinit var tvDescription: AppCompatTextView
    lateinit var exploreView: AppCompatTextView
    lateinit var ivTopImage: AppCompatImageView
    lateinit var animationView: ItemLoadingView

    private var briefTask: PaintingTaskBrief? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_library_to_moduletheme, container).apply {
            dialog?.window?.makeFullScreen()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without an activity the method returns before any view is bound, so the lateinit fields
        // stay unset.
        val parentActivity = activity ?: return

        // A missing argument and an empty key both become "" and close the dialog at once.
        val themeKey = arguments?.getString(EXTRA_THEME_KEY) ?: ""
        if (themeKey == "") {
            dismissAllowingStateLoss()
            return
        }

        ivClose = view.findViewById(R.id.iv_close)
        tvTitle = view.findViewById(R.id.tv_title)
        tvDescription = view.findViewById(R.id.tv_description)
        exploreView = view.findViewById(R.id.tv_explore)
        ivTopImage = view.findViewById(R.id.iv_top_image)
        animationView = view.findViewById(R.id.animation_view)

        ivClose.setOnClickListener {
            dismiss()
        }

        // Each missing preference becomes "", so for example no stored brief hides the description
        // and no stored module id passes "" on navigation.
        val name = PrefsUtils.getString(parentActivity, LIBRARY_TO_MODULE_THEME_NAME) ?: ""
        val brief = PrefsUtils.getString(parentActivity, LIBRARY_TO_MODULE_THEME_BRIEF) ?: ""
        val preview = PrefsUtils.getString(parentActivity, LIBRARY_TO_MODULE_THEME_PREVIEW) ?: ""
        val moduleId = PrefsUtils.getString(parentActivity, LIBRARY_TO_MODULE_MODULE_ID) ?: ""

        tvTitle.text = name
        tvDescription.text = brief
        if (brief == "") {
            tvDescription.visibility = View.GONE
        }

        // The image is loaded only when ActivityUtils accepts the activity for Glide.
        if (ActivityUtils.isAlive(parentActivity)) {
            Glide.with(parentActivity)
                .load(preview)
                .listener(object : RequestListener<Drawable> {
                    // Returning false keeps Glide's default failure handling, and the loading view
                    // stays visible because only success hides it.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // The loading animation is hidden only on success, and returning false
                        // still lets Glide set the drawable on ivTopImage.
                        animationView.visibility = View.GONE
                        return false
                    }
                })
                .into(ivTopImage)
        }

        Analytics.logEvent(
            BundleUtils.bundleOf("themeName", themeKey),
            "Theme_GuideDialog_onCreate"
        )

        val app = parentActivity.application
        // The ViewModel is scoped to this dialog, so the factory and its themeKey are used only
        // when none exists yet for this fragment.
        val viewModel = ViewModelProviders.of(
            this,
            PaintingTaskBriefViewModelFactory(
                app,
                themeKey
            )
        ).get(PaintingTaskBriefViewModel::class.java)

        // Null emissions are ignored and the dialog stays open until a non-null brief arrives.
        viewModel.taskBrief.observe(this) {
            val module = it
            if (module != null) {
                dismiss()
                // Under any other host the dialog only dismisses, with no logging or navigation.
                if (parentActivity is PaintingTaskListActivity) {

                    Analytics.logGuideFinished(
                        "LibraryToModuleThemeGuideDialog",
                        themeKey
                    )

                    parentActivity.startModuleFragment(
                        themeKey,
                        moduleId
                    )
                }
            }
        }

    }

    companion object {

        /**
         * Argument key for the theme; an empty or absent value closes the dialog.
         */
        const val EXTRA_THEME_KEY = "extra_theme_key"

        /**
         * Preference keys read in onViewCreated for the title, description, preview URL and target
         * module id.
         */
        const val LIBRARY_TO_MODULE_THEME_NAME = "prefLibraryToModuleThemeName"
        const val LIBRARY_TO_MODULE_THEME_BRIEF = "prefLibraryToModuleThemeBrief"
        const val LIBRARY_TO_MODULE_THEME_PREVIEW = "prefLibraryToModuleThemePreview"
        const val LIBRARY_TO_MODULE_MODULE_ID = "prefLibraryToModuleModuleId"

    }

}
