/*
 * Grants the user 10 diamonds and 1 hint when the dialog is first created, then shows a reward
 * layout that closes when its container is tapped. The two amounts go through view models scoped
 * to this fragment. The grant is skipped whenever savedInstanceState is non-null, so a dialog
 * rebuilt after a configuration change does not award the reward again. Window styling is applied
 * when the view is inflated, and the title is fitted to two lines after layout.
 */
package com.ixvonix.lib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.coloring.book.festival.paint.by.numbers.R

class DailyRewardDialog : BaseDialogFragment() {

    private lateinit var diamondViewModel: DiamondViewModel
    private lateinit var hintViewModel: HintRewardViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an attached activity, onCreate stops here, so neither view model is created and
        // nothing is granted.
        val ctx = activity ?: return
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentTheme)
        initDialog()
        diamondViewModel = ViewModelProvider(this, DiamondViewModelFactory(ctx.application, 0))[DiamondViewModel::class.java]
        hintViewModel = ViewModelProvider(this, BadgeInfoViewModelFactory(ctx.application, 1))[HintRewardViewModel::class.java]
        // savedInstanceState is null only on a fresh creation, which limits the reward to once per
        // dialog instance.
        if (savedInstanceState == null) {
            diamondViewModel.addDiamonds(10)
            hintViewModel.addHints(1)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_module_daily_reward, container)
        dialog?.window?.let {
            WindowHelper.applyWindowStyle(0, it, 1)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val clContainer = view.findViewById<ConstraintLayout>(R.id.cl_container)
        val tvTitle = view.findViewById<AppCompatTextView>(R.id.tv_title)
        clContainer.setOnClickListener {
            dismiss()
        }
        // The call is deferred with post so the title is fitted after the current layout pass, not
        // before the text view has a size.
        tvTitle.post {
            tvTitle.fitTitleTwoLines()
        }
    }
}
