/*
 * Runs the My Works screen: a ViewPager of four task-list pages driven by a custom tab strip, plus
 * an account and sync bar, a row of achievement badges and a scroll-to-top button. onViewCreated
 * wires everything in a fixed order: pager and adapter first, then tabs, then the optional account
 * bar, badges, the scroll button, and finally the view models whose LiveData push task counts,
 * login state, sync time and achievements into the views. Page changes flow through onPageSelected
 * into selectTab, updateScrollToTopVisibility and analytics events. Login and sync results arrive
 * through the nested callback classes and the companion helpers, which move the shared sync state
 * through FeatureInstaller.
 */
package com.ixvonix.lib

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.google.firebase.auth.FirebaseAuth
import com.norsalix.art.activity.AchievementActivity
import com.norsalix.art.activity.PaintingTaskListActivity
import com.norsalix.art.activity.SettingsActivity
import com.norsalix.art.activity.fragment.LocalTaskListFragment
import com.norsalix.art.activity.fragment.PaintingTaskListFragment
import com.norsalix.art.model.Achievement
import com.norsalix.art.view.CustomViewPager
import com.norsalix.art.view.GradientTextView
import com.coloring.book.festival.paint.by.numbers.R
import java.io.Serializable

/**
 * Fragment whose views are all looked up in onViewCreated, so every lateinit field below is
 * unusable before that call.
 */
class MyWorksFragment : Fragment() {
    /**
     * Called with the login flag each time the pager adapter's loginStateListener fires, after
     * which the overlays and paging are updated.
     */
    var onLoginStateChanged: ((Boolean) -> Unit)? = null
    private lateinit var model: LocalTaskListViewModel

    /**
     * Overlays shown while the adapter reports isLogin true and hidden (GONE) otherwise; they stay
     * null if the layout lacks the views.
     */
    private var notHighlightArea: View? = null
    private var notHighlightAreaTab: View? = null

    /**
     * Created fresh in every onViewCreated and detached from the pager in onDestroyView.
     */
    private lateinit var pagerAdapter: TaskPagerAdapter
    lateinit var pager: ViewPager

    private lateinit var clTabInProgress: ConstraintLayout
    private lateinit var clTabDone: ConstraintLayout
    private lateinit var clTabCollection: ConstraintLayout
    private lateinit var clTabUpload: ConstraintLayout

    private lateinit var tvTabInProgressLabel: AppCompatTextView
    private lateinit var tvTabDoneLabel: AppCompatTextView
    private lateinit var tvTabDoneCount: AppCompatTextView
    private lateinit var tvTabCollectionLabel: AppCompatTextView
    private lateinit var tvTabUploadLabel: AppCompatTextView

    /**
     * Nullable because the layout may not contain it; every use is null-safe.
     */
    private var clAchievementBadgeList: ConstraintLayout? = null

    private var clContainer : ViewGroup? = null

    private lateinit var vTopView: View
    private lateinit var vTopSpace:View



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_local_task_list_container, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity ?: return
        clContainer = view.findViewById(R.id.cl_container)
        pager = view.findViewById(R.id.pager)

        // The adapter gets childFragmentManager, so its pages are children of this fragment. While
        // isLogin is true the overlays are shown and swiping is turned off; the cast is a no-op if
        // the pager is not a CustomViewPager.
        pagerAdapter = TaskPagerAdapter(activity, childFragmentManager).also { adapter ->
            adapter.loginStateListener = { isLogin ->
                onLoginStateChanged?.invoke(isLogin)
                notHighlightArea?.visibility = if (isLogin) View.VISIBLE else View.GONE
                notHighlightAreaTab?.visibility = if (isLogin) View.VISIBLE else View.GONE
                (pager as? CustomViewPager)?.setPageScrollEnabled(!isLogin)
            }
            // Passes false so list scrolling only toggles the button and logs its show event when
            // the button first appears, not on every scroll step.
            adapter.scrollListener = object : LocalTaskListFragment.ScrollListener {
                override fun onScrolled2() {
                    updateScrollToTopVisibility(false)
                }
            }
        }
        pager.adapter = pagerAdapter

        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Passing true makes updateScrollToTopVisibility log the button event again on each
            // page switch while the button is visible.
            override fun onPageSelected(position: Int) {
                selectTab(position)
                updateScrollToTopVisibility(true)
                // Position 3 falls to the empty prefix, so switching to that page logs
                // "MyWorks_show"; position 0 logs "MyWorks_InprogressPage_show".
                val namePrefix = when (position) {
                    0 -> "_InprogressPage"
                    1 -> "_AchievePage"
                    2 -> "_CollectPage"
                    else -> ""
                }
                // The collection page logs its own event name instead of the prefix-based show
                // event.
                if (position == 2) {
                    Analytics.logEvent("MyWorks_CollectPage_onCreate")
                } else {
                    Analytics.logEvent("MyWorks${namePrefix}_show")
                }
            }
        })

        clTabInProgress = view.findViewById(R.id.tab_in_progress)
        notHighlightArea = view.findViewById(R.id.not_highlight_area)
        // The tab overlay is looked up by resource name
        notHighlightAreaTab = view.findViewById(
            resources.getIdentifier("not_highlight_area_tab", "id", activity.packageName)
        )
        clTabDone = view.findViewById(R.id.tab_done)
        clTabCollection = view.findViewById(R.id.tab_collection)
        clTabUpload = view.findViewById(R.id.tab_upload)

        // Tab clicks jump without smooth scrolling; the resulting onPageSelected updates tab
        // styling, so clicks need no selectTab call of their own.
        clTabInProgress.setOnClickListener { v: View? -> pager.setCurrentItem(0, false) }
        clTabDone.setOnClickListener { v: View? -> pager.setCurrentItem(1, false) }

        // Only the tab is hidden; its click listener below is still attached.
        if (!AppConfig.enableCollect) {
            clTabCollection.visibility = View.GONE
        }
        clTabCollection.setOnClickListener { v: View? -> pager.setCurrentItem(2, false) }

        clTabUpload.setOnClickListener { v: View? -> pager.setCurrentItem(3, false) }

        tvTabInProgressLabel = view.findViewById(R.id.tab_in_progress_label)
        tvTabDoneLabel = view.findViewById(R.id.tab_done_label)
        tvTabDoneCount = view.findViewById(R.id.tab_done_count)
        tvTabCollectionLabel = view.findViewById(R.id.tab_collection_label)
        tvTabUploadLabel = view.findViewById(R.id.tab_upload_label)
        tvTabCollectionLabel.visibility = if (AppConfig.enableCollect) View.VISIBLE else View.GONE
        // Selecting the page that is already current does not fire onPageSelected in ViewPager, so
        // the first tab's styling and show event are applied by hand on the next two lines.
        pager.setCurrentItem(0, false)
        selectTab(0)
        Analytics.logEvent("MyWorks_InprogressPage_show")
        val ivSettings = view.findViewById<AppCompatImageView>(R.id.iv_settings)
        ivSettings.setOnClickListener { v: View? ->
            val intent = Intent(activity, SettingsActivity::class.java)
            activity.startActivity(intent)
        }

        // Top view is always shown and the spacer always removed here, whatever the layout
        // declares.
        vTopView = view.findViewById(R.id.top_view)
        vTopSpace = view.findViewById(R.id.top_space)
        vTopView.visibility = View.VISIBLE
        vTopSpace.visibility = View.GONE

        // All account-bar fields are looked up only in this branch. When sync is disabled they
        // stay null and the bar's container is hidden, which is why showNotLoggedIn, showSynced
        // and loadAvatar touch them only through null-safe calls.
        if (FeatureInstaller.isSyncEnabled()) {
            /**
             * 帐号栏
             */
            ivAccountImage = view.findViewById(R.id.iv_account_image)
            ivAccountImage?.setOnClickListener { v: View? ->
                LogOutDialog.showLogoutDialog(activity, LogoutResultCallback(activity))
            }
            // 帐号栏，点击同步
            tvClickToSync = view.findViewById(R.id.tv_click_to_sync)

            // 账号栏，账号没有登录，登录布局
            llNotLogIn = view.findViewById(R.id.ll_not_log_in)

            // 登录按钮
            val tvLogInButton = view.findViewById<AppCompatTextView>(R.id.tv_log_in_button)
            tvLogInButton?.setOnClickListener { v: View? ->
                LoginManager.startLogin(activity, LoginResultCallback(activity, this))
            }
            // 登录提示
            val tvNotLogInDescription = view.findViewById<AppCompatTextView>(R.id.tv_not_log_in_description)

            // 账号栏，正在同步，登录布局
            llLogInSyncing = view.findViewById(R.id.ll_log_in_syncing)
            // 正在同步中，账户名称
            tvSyncingAccountName = view.findViewById(R.id.tv_syncing_account_name)
            // 正在同步中，同步提示
            tvSyncingDescription = view.findViewById(R.id.tv_syncing_description)
            // The syncing text starts formatted with 0 until sync progress updates it elsewhere.
            tvSyncingDescription?.text = getString(R.string.log_in_syncing, 0)

            // 账号栏，账号已登录，登录布局
            clLogInSynced = view.findViewById(R.id.cl_log_in_synced)
            tvSyncedAccountName = view.findViewById(R.id.tv_synced_account_name)
            val tvSyncedFinishedPicturesLabel = view.findViewById<AppCompatTextView>(R.id.tv_synced_finished_pictures)
            tvSyncedFinishedPicturesValue = view.findViewById(R.id.tv_synced_finished_pictures_value)
            tvSyncedBadgeCount = view.findViewById(R.id.tv_synced_badge_count)
            tvSyncedBadgeCountValue = view.findViewById(R.id.tv_synced_badge_count_value)
            // With achievements disabled the badge count label and value are hidden, but the other
            // synced fields stay visible.
            if (!AppConfig.enableAchievement) {
                tvSyncedBadgeCount?.visibility = View.GONE
                tvSyncedBadgeCountValue?.visibility = View.GONE
            }
            val tvSyncedLastSyncTimeLabel = view.findViewById<AppCompatTextView>(R.id.tv_synced_last_sync_time)
            tvSyncedLastSyncTimeValue = view.findViewById(R.id.tv_synced_last_sync_time_value)

            // 账号栏，账号正在退出，正在退出布局
            llLogInLoggingOut = view.findViewById(R.id.ll_log_in_logging_out)
            tvLoggingOutAccountName = view.findViewById(R.id.tv_logging_out_account_name)
            // 监听登录、同步事件
            accountViewModel = ViewModelProviders.of(
                this,
                AccountViewModelFactory(
                    activity.application,
                    0
                )
            ).get<AccountViewModel>(AccountViewModel::class.java)
            // Only the exact value "NONE" switches to the logged-out layout; any other status,
            // null included, just refreshes the name in the syncing layout.
            accountViewModel?.loginStatus?.observe(viewLifecycleOwner, Observer { status: String? ->
                if ("NONE" == status) {
                    this.showNotLoggedIn()
                } else {
                    tvSyncingAccountName?.text = LoginManager.getDisplayName(activity)
                }
            })
            // A null sync status is ignored; any non-null value is shown as the last sync time and
            // brings up the synced layout.
            accountViewModel?.syncStatus?.observe(viewLifecycleOwner, Observer { lastSyncTime: String? ->
                if (lastSyncTime != null) {
                    this.showSynced(lastSyncTime)
                }
            })
        } else {
            view.findViewById<View>(R.id.cv_account_image_container)?.visibility = View.GONE
        }

        // Hidden when achievements are disabled but still given a click listener.
        clAchievementBadgeList = view.findViewById(R.id.cl_achievement_badge_list)
        if (!AppConfig.enableAchievement) {
            clAchievementBadgeList?.visibility = View.GONE
        }
        clAchievementBadgeList?.setOnClickListener {
            val intent = Intent(activity, AchievementActivity::class.java)
            // Every achievement entry point (this list, a badge click and the more icon) starts
            // the same activity with a null value under "key_achievement_type".
            intent.putExtra("key_achievement_type", null as Serializable?)
            startActivity(intent)
            Analytics.logEvent("MyWorks_Honor_more_onClick")
        }
        // The adapter is created before the RecyclerView is looked up, and setData later feeds it
        // from the achievement view model.
        achievementAdapter = AchievementBadgeAdapter(activity)
        achievementAdapter?.listener = object : AchievementBadgeAdapter.OnBadgeClickListener {
            override fun onAchievementClick(achievement: Achievement) {
                val intent = Intent(activity, AchievementActivity::class.java)
                intent.putExtra("key_achievement_type", null as Serializable?)
                startActivity(intent)
                Analytics.logEvent("MyWorks_Honor_onClick")
            }
        }
        rvAchievementBadge = view.findViewById(R.id.rv_achievement_badge)
        rvAchievementBadge?.adapter = achievementAdapter
        // A grid with span count 1 laid out horizontally yields a single scrolling row of badges.
        rvAchievementBadge?.layoutManager = GridLayoutManager(getActivity(), 1).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        val tvAchievementTitle = view.findViewById<AppCompatTextView>(R.id.tv_achievement_title)
        val ivAchievementMore = view.findViewById<AppCompatImageView>(R.id.iv_achievement_more)
        // The more icon opens the achievement list, as the badge list does.
        ivAchievementMore?.setOnClickListener { v: View? ->
            val intent = Intent(activity, AchievementActivity::class.java)
            intent.putExtra("key_achievement_type", null as Serializable?)
            startActivity(intent)
        }
        // Set here, so scrollListsToTop must check isInitialized in case it is called before the
        // view exists.
        ivScrollToTop = view.findViewById(R.id.iv_scroll_to_top)
        ivScrollToTop.setOnClickListener { v: View? -> scrollListsToTop() }


        /**
         *  finish and doing viewModel
         */
        model = ViewModelProviders.of(
            this,
            LocalTaskListViewModelFactory(
                activity.application,
                1
            )
        ).get<LocalTaskListViewModel>(LocalTaskListViewModel::class.java)
        // Picks which LiveData drives the done-tab count: page 0 uses tasks, page 1 uses
        // achievedTasks, and any other page falls back to tasks.
        val liveTasks = when (model.page) {
            0 -> model.tasks
            1 -> model.achievedTasks
            else -> model.tasks
        }
        // An empty or null list hides the count (0 with GONE); for example a list of 5 tasks sends
        // 5 with VISIBLE.
        liveTasks.observe(viewLifecycleOwner, Observer { tasks: List<*>? ->
            val pagerAdapter = pagerAdapter
            if (tasks == null || tasks.isEmpty()) {
                pagerAdapter.setTaskCount(0, View.GONE)
            } else {
                pagerAdapter.setTaskCount(tasks.size, View.VISIBLE)
            }
        })

        /**
         * 成就viewModel
         */
        val achievementVM = ViewModelProviders.of(
            this,
            BadgeInfoViewModelFactory(
                activity.application,
                0
            )
        ).get<AchievementListViewModel>(AchievementListViewModel::class.java)
        // The list, possibly null, goes straight to the badge adapter on each change.
        achievementVM.achievements.observe(
            viewLifecycleOwner,
            Observer { achievements: List<Achievement>? ->
                achievementAdapter?.setData(achievements)
            })

        // Open the sub-page requested by the caller
        val arguments = arguments
        // Bundle.getInt yields 0 when the key is absent, so a bundle without it stays on the first
        // page. A non-zero page fires onPageSelected and its analytics event.
        if (arguments != null) {
            val position = arguments.getInt("key_move_to_subpage_int")
            pager.setCurrentItem(position, false)
        }
    }

    override fun onDestroyView() {
        // The adapter is detached while the view still exists; onViewCreated builds a new adapter
        // for the next view.
        pager.adapter = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Throws if the view model was never initialized
        model
        // Card events are reloaded on every resume, not only the first.
        CardEventRegistry.reloadCardEvents()
    }

    override fun onStart() {
        super.onStart()
        // Logged on every start, so returning to the screen logs the badge event again.
        if (AppConfig.enableAchievement) {
            Analytics.logEvent("MyWorks_Honor_show")
        }
    }

    /** Leaves My Works for the home (library) tab of the main screen. */
    fun showHome() {
        // Does nothing unless the host activity is a PaintingTaskListActivity.
        val host = activity as? PaintingTaskListActivity ?: return
        PaintingTaskListActivity.selectTab(host, TabInfo.TAB_INFO_LIBRARY)
    }

    fun scrollListsToTop() {
        // Public and callable at any time, so it returns early until onViewCreated has set both
        // the adapter and the button.
        if (!::pagerAdapter.isInitialized || !::ivScrollToTop.isInitialized) {
            return
        }
        val adapter = pagerAdapter


        // The current page is either a LocalTaskListFragment or a PaintingTaskListFragment; each
        // safe cast scrolls only the matching list and the other is skipped.
        val item = adapter.getItem(pager.currentItem)
        val localTaskListFragment = item as? LocalTaskListFragment

        localTaskListFragment?.recyclerView?.scrollToPosition(0)

        val item1 = adapter.getItem(pager.currentItem)
        val paintingTaskListFragment = item1 as? PaintingTaskListFragment
        paintingTaskListFragment?.taskRecyclerView?.scrollToPosition(0)


        // Hidden directly rather than through updateScrollToTopVisibility, so no show event is
        // logged here.
        ivScrollToTop.visibility = View.GONE
    }

    /**
     * Shows the button only while the current page's list is visible and scrolled away from the
     * top (vertical offset not 0). The show event is skipped only when scrolledList is false and
     * the button was already visible. For example, the first scroll on page 1 shows the button and
     * logs "achieve"; further scrolls log nothing; switching pages logs again.
     */
    private fun updateScrollToTopVisibility(scrolledList: Boolean) {
        val isVisible: Boolean
        val item = pagerAdapter.getItem(pager.currentItem)
        val localTaskListFragment = item as? LocalTaskListFragment


        // LocalTaskListFragment takes precedence; only otherwise is the page treated as a
        // PaintingTaskListFragment, and any other page type hides the button.
        if (localTaskListFragment != null) {
            //如果 recyclerView可见而且computeVerticalScrollOffset() 不等于0
            isVisible = localTaskListFragment.recyclerView?.isVisible == true &&
                (localTaskListFragment.recyclerView.computeVerticalScrollOffset() != 0)
        } else {
            val item1 = pagerAdapter.getItem(pager.currentItem)
            val recyclerView = (item1 as? PaintingTaskListFragment)?.taskRecyclerView
            isVisible = recyclerView != null && recyclerView.isVisible && (recyclerView.computeVerticalScrollOffset() != 0)
        }

        if (isVisible) {
            val wasVisble = ivScrollToTop.isVisible
            ivScrollToTop.visibility = View.VISIBLE

            if (!scrolledList && wasVisble) {
                return
            }


            val position = pager.currentItem
            var pageStr = ""
            // Page 3 and any unknown position log an empty page value.
            when (position) {
                0 -> pageStr = "in progress"
                1 -> pageStr = "achieve"
                2 -> pageStr = "collect"
            }
            Analytics.logEvent(BundleUtils.bundleOf("page", pageStr), "ScrollToTop_Button_show")
        } else {
            ivScrollToTop.visibility = View.GONE
        }
    }


    /**
     * All null when sync is disabled, because they are only assigned in the sync branch of
     * onViewCreated.
     */
    private var accountViewModel: AccountViewModel? = null
    private var ivAccountImage: AppCompatImageView? = null
    private var llNotLogIn: LinearLayout? = null
    private var llLogInSyncing: LinearLayout? = null
    private var llLogInLoggingOut: LinearLayout? = null
    private var clLogInSynced: ConstraintLayout? = null
    private var tvClickToSync: AppCompatTextView? = null
    private var tvSyncingAccountName: AppCompatTextView? = null
    private var tvSyncingDescription: AppCompatTextView? = null
    private var tvSyncedAccountName: AppCompatTextView? = null
    private var tvSyncedFinishedPicturesValue: AppCompatTextView? = null
    private var tvSyncedBadgeCount: AppCompatTextView? = null
    private var tvSyncedBadgeCountValue: AppCompatTextView? = null
    private var tvSyncedLastSyncTimeValue: AppCompatTextView? = null
    private var tvLoggingOutAccountName: AppCompatTextView? = null

    /**
     * Returns early when the not-logged-in layout is already showing, so repeated "NONE" updates
     * neither reload the avatar nor log the event again.
     */
    private fun showNotLoggedIn() {
        if (llNotLogIn != null && llNotLogIn!!.visibility == View.VISIBLE) {
            return
        }

        loadAvatar()
        tvSyncingAccountName?.text = ""
        tvSyncedAccountName?.text = ""

        // Exactly one account layout is visible at a time; the others use INVISIBLE, which keeps
        // their layout space.
        llNotLogIn?.visibility = View.VISIBLE
        llLogInSyncing?.visibility = View.INVISIBLE
        clLogInSynced?.visibility = View.INVISIBLE
        llLogInLoggingOut?.visibility = View.INVISIBLE
        tvClickToSync?.visibility = View.GONE

        // The done-tab count is visible while logged out and hidden once synced.
        tvTabDoneCount.visibility = View.VISIBLE
        Analytics.logEvent("Login_MyWorkButton_onCreate")
    }

    /**
     * The time text is refreshed on every call, but the avatar, name and layout switch run only
     * when the synced layout is not already visible.
     */
    private fun showSynced(timeStr: String) {
        val activity = activity ?: return
        tvSyncedLastSyncTimeValue?.text = timeStr

        if (clLogInSynced != null && clLogInSynced!!.visibility == View.VISIBLE) {
            return
        }

        loadAvatar()
        tvSyncedAccountName?.text = LoginManager.getDisplayName(activity)

        llNotLogIn?.visibility = View.INVISIBLE
        llLogInSyncing?.visibility = View.INVISIBLE
        clLogInSynced?.visibility = View.VISIBLE
        llLogInLoggingOut?.visibility = View.INVISIBLE

        tvTabDoneCount.visibility = View.GONE
    }

    /**
     * Loads the photo URL of the current FirebaseAuth user into the account image; Glide uses
     * img_account as the fallback when that URL is null, for example when no user is signed in.
     * Nothing is loaded without an image view or when ActivityUtils.isAlive reports false.
     */
    private fun loadAvatar() {
        val activity = activity ?: return
        val ivAccountImage = ivAccountImage
        if (ivAccountImage != null && ActivityUtils.isAlive(activity)) {
            Glide.with(activity)
                .load(
                    FirebaseAuth.getInstance().currentUser?.photoUrl
                )
                .fallback(R.drawable.img_account)
                .into(ivAccountImage)
        }
    }

    /**
     * Writes the companion's currentTab, which is shared by all instances. Views are marked
     * selected before the gradients are set, because setGradientState reads isSelected.
     */
    private fun selectTab(position: Int) {
        currentTab = position
        clTabInProgress.setSelected(position == 0)
        clTabDone.setSelected(position == 1)
        clTabCollection.setSelected(position == 2)
        clTabUpload.setSelected(position == 3)
        tvTabInProgressLabel.setSelected(position == 0)
        tvTabDoneLabel.setSelected(position == 1)
        tvTabCollectionLabel.setSelected(position == 2)
        tvTabUploadLabel.setSelected(position == 3)


        if (tvTabInProgressLabel is GradientTextView) {
            setGradientState(tvTabInProgressLabel as GradientTextView)
        }
        if (tvTabDoneLabel is GradientTextView) {
            setGradientState(tvTabDoneLabel as GradientTextView)
        }
        if (tvTabCollectionLabel is GradientTextView) {
            setGradientState(tvTabCollectionLabel as GradientTextView)
        }
        if (tvTabUploadLabel is GradientTextView) {
            setGradientState(tvTabUploadLabel as GradientTextView)
        }



        // The selected tab label is drawn bold and the other three in the default typeface.
        tvTabInProgressLabel.typeface = if (position == 0) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        tvTabDoneLabel.typeface = if (position == 1) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        tvTabCollectionLabel.typeface = if (position == 2) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        tvTabUploadLabel.typeface = if (position == 3) Typeface.DEFAULT_BOLD else Typeface.DEFAULT

    }

    /**
     * Must run after setSelected, since it only mirrors the view's current selected state into the
     * gradient.
     */
    private fun setGradientState(textView: GradientTextView) {
        if (textView.isSelected) {
            textView.showGradient()
        } else {
            textView.hideGradient()
        }
    }


    /**
     * 成就
     */
    @JvmField var rvAchievementBadge: RecyclerView? = null
    @JvmField var achievementAdapter: AchievementBadgeAdapter? = null
    private lateinit var ivScrollToTop: AppCompatImageView


    /**
     * Handles only RESULT_OK for request codes 9000 and 9002; all other results are ignored. The
     * first starts a sync when sync is enabled, and the second passes the returned data to
     * LoginManager.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val activity = activity ?: return
        if ((requestCode == 9000) && (resultCode == Activity.RESULT_OK)) {
            if (FeatureInstaller.isSyncEnabled()) {
                FeatureInstaller.setSyncState(activity, "SYNCING")
                FeatureInstaller.startSync(activity, SyncResultCallback(this, activity))
            }
        } else if ((requestCode == 9002) && (resultCode == Activity.RESULT_OK)) {
            LoginManager.handleResult(activity, data, LoginResultCallback(activity, this))
        }
    }

    /**
     * On success marks the sync state "SYNCING" before starting the sync, so the sync runs through
     * SyncResultCallback tied to this fragment. On failure it only shows a toast.
     */
    class LoginResultCallback(
        private val activity: FragmentActivity,
        private val fragment: MyWorksFragment
    ) : LoginManager.LoginCallback {
        override fun onLoginSucceeded() {
            FeatureInstaller.setSyncState(activity, "SYNCING")
            FeatureInstaller.startSync(activity, SyncResultCallback(fragment, activity))
        }

        override fun onLoginFailed() {
            ToastHelper.makeText(activity, activity.getString(R.string.log_in_failed), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Routes sync outcomes: a prompt runs a sync triggered by the user, a silent sync runs one
     * that is not, retry restarts login, and failure shows a toast and sets the state to "FAILED".
     */
    class SyncResultCallback(
        private val fragment: MyWorksFragment,
        private val activity: FragmentActivity
    ) : FeatureInstaller.SyncCallback {
        override fun onSyncWithPrompt() {
            runSync(fragment, true)
        }

        override fun onRetry() {
            runLogin(fragment)
        }

        override fun onSyncSilently() {
            runSync(fragment, false)
        }

        override fun onFailure(error: Throwable) {
            error.message
            ToastHelper.makeText(activity, activity.getString(R.string.log_in_failed), Toast.LENGTH_LONG).show()
            FeatureInstaller.setSyncState(activity, "FAILED")
        }
    }

    /**
     * Attached to the account image click through the logout dialog; it only sets the sync state
     * and leaves the views unchanged.
     */
    class LogoutResultCallback(
        private val activity: FragmentActivity
    ) : LogOutDialog.LogoutCallback {
        override fun onLogout() {
            // 更改同步状态为未登录
            FeatureInstaller.setSyncState(activity, "NONE")
        }
    }

    /**
     * Fields here are static, so their values outlive any one fragment instance.
     */
    companion object {
        /** The My Works tab last selected (0 in progress, 1 done, 2 collection, 3 upload). */
        @JvmField var currentTab = 0

        /**
         * Returns without syncing when the fragment is no longer attached to an activity;
         * otherwise progress goes to a SyncProgressCallback.
         */
        private fun runSync(fragment: MyWorksFragment, triggerByUser: Boolean) {
            val activity = fragment.activity ?: return
            FeatureInstaller.syncData(
                activity, SyncProgressCallback(activity), triggerByUser,
            )
        }

        /**
         * Starts a new login whose result callback is again bound to this fragment, so a success
         * leads back into startSync; a detached fragment is skipped.
         */
        private fun runLogin(fragment: MyWorksFragment) {
            val activity = fragment.activity ?: return
            LoginManager.startLogin(
                activity, LoginResultCallback(activity, fragment),
            )
        }
    }
}
