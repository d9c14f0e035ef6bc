/*
 * Shows the prompt to go on to the next task in a module event, then either opens that task or
 * closes. It needs a module key and a next-task id in the intent. Group progress and the task's
 * diamond price come from other extras, and the price is shown halved for subscribers. Several
 * view models are observed: price and unlock state decide whether the diamond row stays visible,
 * and the diamond total is kept current. Ads for the "unlock" placement, and when allowed the
 * "continue" placement, are preloaded before the user acts.
 */
package com.norsalix.art.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.coloring.book.festival.paint.by.numbers.R
import com.ixvonix.lib.ActionClickListener
import com.ixvonix.lib.AdConfig
import com.ixvonix.lib.AdEvents
import com.ixvonix.lib.AdManager
import com.ixvonix.lib.StringUtils2
import com.ixvonix.lib.AppConfig
import com.ixvonix.lib.TaskViewModel
import com.ixvonix.lib.BillingViewModel
import com.ixvonix.lib.FeatureInstaller
import com.ixvonix.lib.DiamondViewModel
import com.ixvonix.lib.DiamondViewModelFactory
import com.ixvonix.lib.EventCache
import com.ixvonix.lib.PaintingTaskViewModel
import com.ixvonix.lib.PaintingTaskViewModelFactory
import com.ixvonix.lib.PrefsUtils
import com.ixvonix.lib.TaskObserver
import com.norsalix.art.activity.fragment.PaintingTaskListFragment
import com.norsalix.art.model.PaintingTask
import com.norsalix.art.utils.FirebaseRemoteConfigManager
import com.norsalix.art.view.LoadingView
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import com.safedk.android.utils.Logger

/**
 * The screen closes as soon as "No thanks" is tapped, or once the next task has been started.
 */
class ModuleEventColorNextActivity : BaseAdActivity() {

    private lateinit var tvSubtitle: AppCompatTextView
    private lateinit var ivPreview: AppCompatImageView
    private lateinit var tvColorNext: AppCompatTextView
    private lateinit var tvNo: AppCompatTextView
    private lateinit var loadingView: LoadingView
    lateinit var diamondContainer: ConstraintLayout
    private lateinit var tvDiamondPrice: AppCompatTextView
    private lateinit var clDiamondAddContainer: ConstraintLayout
    private lateinit var tvDiamondTotalCount: AppCompatTextView

    lateinit var diamondViewModel: DiamondViewModel
    lateinit var unlockTaskViewModel: TaskViewModel

    /**
     * Declared but never assigned in this file, so it stays null.
     */
    private var paintingTask: PaintingTask?=null
    @JvmField var isSubscribed = false
    @JvmField var taskPrice = 0

    /**
     * Placement keys for the "continue" ad, passed to AdConfig.preloadAds when that ad is
     * preloaded from an ad source other than the one AdConfig.isMaxSource checks for.
     */
    @JvmField val adLocationKeys = StringUtils2.adPlacementsOf("ad_location_continue")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val moduleKey = intent.getStringExtra("extra_module_key")
        val taskId =
            intent.getStringExtra("extra_next_task_id")
        // Returns before setContentView, so none of the lateinit views or view models below are
        // set up on this path.
        if (moduleKey == null || taskId == null) {
            finish()
            return
        }

        setContentView(R.layout.activity_module_event_color_next)

        tvSubtitle = findViewById(R.id.tv_subtitle)
        ivPreview = findViewById(R.id.iv_preview)
        tvColorNext = findViewById(R.id.tv_color_next)
        tvNo = findViewById(R.id.tv_no_thanks)
        loadingView = findViewById(R.id.loading)
        diamondContainer = findViewById(R.id.cl_diamond_container)
        tvDiamondPrice = findViewById(R.id.tv_diamond_price)
        clDiamondAddContainer = findViewById(R.id.cl_diamond_add_container)
        tvDiamondTotalCount = findViewById(R.id.tv_diamond_count)

        //BUTTON CLICKS -----------------------------------------------------------
        tvColorNext.setOnClickListener {
            // taskId has already been checked for null above, so the non-null id is captured here.
            openNextTask(taskId)
        }

        tvNo.setOnClickListener {
            finish()
        }

        //DATA------------------------------------------------------------------------
        intent.getStringExtra("extra_group_name")
        // The defaults are used when the caller leaves out these extras: with no extras the
        // subtitle is formatted with 1 and 4, and with extras 3 and 5 it gets 3 and 5.
        val groupFinishedCount =
            intent.getIntExtra("extra_group_finish_count", 1)
        val groupTotalCount =
            intent.getIntExtra("extra_group_task_count", 4)
        //update subtitle

        tvSubtitle.visibility = View.VISIBLE
        tvSubtitle.text = getString(
            R.string.module_event_color_next_subtitle, groupFinishedCount, groupTotalCount
        )


        //Next task
        val unlockViewModel: PaintingTaskViewModel = ViewModelProvider(
            this, PaintingTaskViewModelFactory(application, taskId)
        ).get(PaintingTaskViewModel::class.java)

        // Loads the next task by id through a ViewModel scoped to this activity. The factory
        // receives the id, and the observer receives this activity.
        unlockViewModel.getPaintingTask().observe(
            this, TaskObserver(2, this, null)
        )

        // With no price extra the price is 0, which hides the diamond row further down.
        taskPrice = intent.getIntExtra(
            "extra_group_task_price",
            0
        )
        tvDiamondPrice.text = taskPrice.toString()

        //if user subscribed, set the diamond price to half.
        val billingViewModel = ViewModelProvider(this).get(BillingViewModel::class.java)
        billingViewModel.subscriptionState.observe(
            this
        ) { subscribed ->
            isSubscribed = subscribed
            if (subscribed) {
                // Integer division rounds down: a price of 25 shows as 12 for subscribers, and 1
                // shows as 0.
                tvDiamondPrice.text =
                    (taskPrice / 2).toString()
            }
        }

        //hide the diamond price once the task is unlocked
        unlockTaskViewModel = ViewModelProvider(this).get(TaskViewModel::class.java)
        unlockTaskViewModel.getTasks().observe(
            this
        ) { unlockTaskItems ->
            for (taskItem in unlockTaskItems) {
                // Only the entry whose id matches the next task counts. Once it is found, both
                // diamond views are hidden and the loop stops.
                if (taskItem.taskId != taskId) {
                    continue
                } else {
                    diamondContainer.visibility = View.INVISIBLE
                    clDiamondAddContainer.visibility = View.INVISIBLE
                    break
                }
            }
        }

        // LiveData observers only receive values once the activity is started, so this check sees
        // the full price set above and not the halved one. In effect it hides the row whenever
        // taskPrice is 0.
        if (tvDiamondPrice.text == "0") {
            diamondContainer.visibility = View.INVISIBLE
            clDiamondAddContainer.visibility = View.INVISIBLE
        }

        //Diamond ViewModel
        diamondViewModel = ViewModelProvider(
            this,
            DiamondViewModelFactory(application, 0)
        ).get(DiamondViewModel::class.java)
        // Shows every new diamond total as plain text.
        diamondViewModel.diamondCount.observe(
            this
        ) { totalCount ->
            tvDiamondTotalCount.text = "$totalCount"
        }

        // Tapping the add-diamonds area is handled by ActionClickListener with this activity and
        // the code 5.
        clDiamondAddContainer.setOnClickListener(
            ActionClickListener(this, 5)
        )

        //Preload ad
        if (AdConfig.isMaxSource("unlock")) {
            // Preloads the "unlock" ad in one of two ways, depending on which source AdConfig
            // reports for it.
            AdManager.loadAd(this, "unlock")
        } else {
            AdConfig.preloadAds(
                this,
                "unlock",
                PaintingTaskListFragment.unlockAdLocations,
                false,
            )
        }


        // The "continue" ad is preloaded only when AdEvents allows the "ad_continue" event, using
        // the same two-way source choice as the "unlock" ad.
        if (AdEvents.shouldShow(this, "ad_continue", false)) {
            //preload the ad
            if (AdConfig.isMaxSource("continue")) {
                AdManager.loadAd(this, "continue")
            } else  AdConfig.preloadAds(
                this,
                "continue",
                adLocationKeys,
                false,
            )
        }
    }

    fun openNextTask(taskId: String) {

        // Records an event for the task before leaving. If the module-key extra is missing, the
        // empty string is used in its place.
        EventCache.recordTaskEvent(
            taskId, intent.getStringExtra("extra_module_key") ?: "",
            true, 0, false
        )

        startActivitySafely(
            this, PaintingTaskActivity.TaskIntents.simpleIntent(
            this, taskId, "module"
        ),
        )

        // Finishing here keeps this prompt out of the back stack behind the painting screen.
        finish()
    }

    override fun dispatchTouchEvent(me: MotionEvent): Boolean {
        // Every touch is reported to DetectTouchUtils first. Normal dispatch then runs and its
        // result is returned unchanged.
        DetectTouchUtils.activityOnTouch("bolts", me)
        return super.dispatchTouchEvent(me)
    }

    companion object {
        /**
         * Works only when AppConfig.enterAdEnabled is set. It reads the stored id set, adds the
         * task id and writes the set back, then asks FeatureInstaller to sync preference data. A
         * duplicate id leaves the set unchanged.
         */
        private fun saveShownEnterAdTaskId(activity: ModuleEventColorNextActivity, taskId: String) {
            if (AppConfig.enterAdEnabled) {
                val shownIds = PrefsUtils.getStringSet(
                    activity,
                    "prefTaskIdSetShownEnterAd"
                )
                shownIds.add(taskId)
                PrefsUtils.putStringSet(
                    activity, "prefTaskIdSetShownEnterAd", shownIds
                )
                FeatureInstaller.syncData(
                    activity, "type_shared_preference"
                )
            }
        }

        fun getEnterAdPlacement(): String {
            // The remote-config flag decides which placement name is returned.
            return if (FirebaseRemoteConfigManager.getInstance().isUnlockInterEnabled()) {
                "ad_unlock_inter"
            } else "ad_special_card"
        }

        @JvmStatic
        fun startActivitySafely(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            // A null intent is ignored. Otherwise the intent is passed to
            // BrandSafetyUtils.detectAdClick before it is started.
            if (intent == null) {
                return
            }
            BrandSafetyUtils.detectAdClick(intent, "bolts")
            context.startActivity(intent)
        }

    }
}
