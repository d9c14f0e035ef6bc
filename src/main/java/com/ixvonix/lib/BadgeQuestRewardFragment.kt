/*
 * Shows a badge-quest reward dialog and, on first creation only, grants the reward it shows. The
 * "type" argument picks the image, the description and the reward path: 0 uses the hint assets and
 * HintRewardViewModel, and 1 uses the ad-ticket assets and PurchaseViewModel. "count" fills the
 * amount text and sets how much is added, and "badgeId" is needed before anything is granted.
 * After the view model call, a badge task runs on Dispatchers.IO in the fragment's lifecycleScope,
 * so it is cancelled if the fragment is destroyed.
 */
package com.ixvonix.lib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.coloring.book.festival.paint.by.numbers.R
import kotlinx.coroutines.Dispatchers

class BadgeQuestRewardFragment : BaseDialogFragment() {

    companion object {

        /**
         * Value of the "type" argument for the hint reward; the ticket reward is matched by the
         * literal 1.
         */
        const val DEFAULT_TYPE = 0

    }

    lateinit var clContainer: ConstraintLayout

    lateinit var ivReward: AppCompatImageView

    lateinit var tvRewardCount: AppCompatTextView

    lateinit var tvDescription: AppCompatTextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set here because it has to be in place before the dialog and its view are
        // created.
        setStyle(STYLE_NO_TITLE, R.style.TransparentTheme)
        initDialog()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_badge_quest_reward, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        clContainer = view.findViewById(R.id.cl_container)
        ivReward = view.findViewById(R.id.iv_reward)
        tvRewardCount = view.findViewById(R.id.tv_reward_count)
        tvDescription = view.findViewById(R.id.tv_description)

        // Bundle.getInt returns 0 for a missing key, so a missing "type" falls into DEFAULT_TYPE.
        // With no arguments at all, the result is null, no branch matches, and the layout's own
        // image and text stay.
        val type = arguments?.getInt("type")

        when (type) {
            DEFAULT_TYPE -> {
                ivReward.setImageResource(R.drawable.img_badge_quest_reward_hint)
                tvDescription.text = getString(R.string.badge_quest_reward_hint)
            }

            1 -> {
                ivReward.setImageResource(R.drawable.img_badge_quest_reward_ad_ticket)
                tvDescription.text = getString(R.string.badge_quest_reward_ad_ticket)
            }
        }

        // Both reward types use the same format string, and a missing "count" shows as 0.
        arguments?.run {
            tvRewardCount.text =
                getString(R.string.achievement_finish_get_hint_animation, getInt("count"))
        }

        // The state-loss variant keeps a tap that arrives after state is saved from throwing.
        clContainer.setOnClickListener { dismissAllowingStateLoss() }

        // Skipping this on restore keeps a recreated dialog, for example after rotation, from
        // granting the same reward twice. It also needs an attached activity, whose application
        // goes to the view model factories.
        if (savedInstanceState == null) activity?.run {

            val rewardCount = arguments?.getInt("count") ?: 0

            // Without a badgeId, the return leaves the whole block, so neither the view model call
            // nor the task runs.
            val badgeId = arguments?.getString("badgeId") ?: return@run

            // Any type other than 0 or 1 grants nothing, even though the count text is already
            // shown.
            when (arguments?.getInt("type")) {
                DEFAULT_TYPE -> {
                    val hintRewardViewModel = ViewModelProvider(
                        this@BadgeQuestRewardFragment, BadgeInfoViewModelFactory(
                            application, 1
                        ),
                    )[HintRewardViewModel::class.java]

                    hintRewardViewModel.addHints(rewardCount)

                    CoroutineLauncher.launch(
                        this@BadgeQuestRewardFragment.lifecycleScope,
                        Dispatchers.IO,
                        HintRewardBadgeTask(badgeId, null),
                        2
                    )
                }

                1 -> {
                    val freeTicketViewModel = ViewModelProvider(
                        this@BadgeQuestRewardFragment, TicketViewModelFactory(
                            application, 0
                        )
                    )[PurchaseViewModel::class.java]

                    freeTicketViewModel.addTickets(rewardCount)

                    CoroutineLauncher.launch(
                        this@BadgeQuestRewardFragment.lifecycleScope,
                        Dispatchers.IO,
                        TicketRewardBadgeTask(badgeId, null),
                        2
                    )
                }
            }

        }

    }
}
