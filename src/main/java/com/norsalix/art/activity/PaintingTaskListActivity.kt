/*
 * Hosts a bottom tab bar built from TabRegistry and swaps a fragment into the content container
 * whenever a tab is selected. It also routes launch intents, push target codes and pending
 * deeplinks to the right tab or screen. selectTab is the central path: onCreate, onNewIntent,
 * handleTargetType and startModuleFragment all reach it. After each selection it refreshes the
 * daily, module and event tab badges, which compare stored last-activated timestamps in
 * "misc_prefs" with the current day. onCreate must run before anything else because it binds the
 * lateinit views and view models that every other method uses. It also wires billing, ad, hint,
 * diamond and scratchcard observers, and decides whether a launch promotion or the privacy dialog
 * appears, while selectTab starts a timer that polls sync state for logged-in users.
 */
package com.norsalix.art.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList

import com.coloring.book.festival.paint.by.numbers.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixvonix.lib.AchievementListViewModel
import com.ixvonix.lib.AdCallback2
import com.ixvonix.lib.AdCallbackWrapper2
import com.ixvonix.lib.GuideCoordinator
import com.ixvonix.lib.HintCountObserver
import com.ixvonix.lib.PurchaseViewModel
import com.ixvonix.lib.AdWrapperObserver
import com.ixvonix.lib.Analytics
import com.ixvonix.lib.BadgeViewModel
import com.ixvonix.lib.BadgeInfoViewModelFactory
import com.ixvonix.lib.BillingViewModel
import com.ixvonix.lib.BundleUtils
import com.ixvonix.lib.BuyMonthClickListener
import com.ixvonix.lib.CallableSingle
import com.ixvonix.lib.CallbackWrapper
import com.ixvonix.lib.ShareUtils
import com.ixvonix.lib.DeeplinkManager
import com.ixvonix.lib.RunnableDispatcher
import com.ixvonix.lib.DelegatingRunnable
import com.ixvonix.lib.DiamondViewModel
import com.ixvonix.lib.DiamondViewModelFactory
import com.ixvonix.lib.HapticUtils
import com.ixvonix.lib.EventListViewModel
import com.ixvonix.lib.AppConfig
import com.ixvonix.lib.FeatureInstaller
import com.ixvonix.lib.FinishedTaskViewModel
import com.ixvonix.lib.FinishedTaskViewModelFactory
import com.ixvonix.lib.FunctionObserver
import com.ixvonix.lib.GifViewModel
import com.ixvonix.lib.HalloweenClaimListener
import com.ixvonix.lib.HalloweenDailyHintDialog
import com.ixvonix.lib.TaskObserver
import com.ixvonix.lib.HintRewardViewModel
import com.ixvonix.lib.PrefsUtils
import com.ixvonix.lib.PrefsExt
import com.ixvonix.lib.LoadingVisibilityLambda
import com.ixvonix.lib.LocalTaskListViewModel
import com.ixvonix.lib.LocalTaskListViewModelFactory
import com.ixvonix.lib.LoginDialog
import com.ixvonix.lib.LoginManager
import com.ixvonix.lib.MainThreadScheduler
import com.ixvonix.lib.MyWorksFragment
import com.ixvonix.lib.ObserveOnSingle
import com.ixvonix.lib.PaintingTaskListContainerFragment
import com.ixvonix.lib.PrefsListener
import com.ixvonix.lib.PrivacyPolicyDialog
import com.ixvonix.lib.PushKeys
import com.ixvonix.lib.QueueIdleHandler
import com.ixvonix.lib.Resource
import com.ixvonix.lib.SchedulerProvider
import com.ixvonix.lib.EasterTaskViewModel
import com.ixvonix.lib.EasterViewModelFactory
import com.ixvonix.lib.ShellStateObserver
import com.ixvonix.lib.StoryEventManager
import com.ixvonix.lib.SyncProgressCallback
import com.ixvonix.lib.TabInfo
import com.ixvonix.lib.TabItemView
import com.ixvonix.lib.TabRegistry
import com.ixvonix.lib.TabTextColorProvider
import com.ixvonix.lib.TaskListChangeListener
import com.ixvonix.lib.TaskListObserver
import com.ixvonix.lib.ThemeColorProvider
import com.ixvonix.lib.ThemeKeyTask
import com.ixvonix.lib.TicketViewModelFactory
import com.ixvonix.lib.ToastHelper
import com.norsalix.art.PaintingApplication
import com.norsalix.art.activity.fragment.RankingFragment
import com.norsalix.art.activity.fragment.StoryEventListFragment
import com.norsalix.art.activity.fragment.VotingFragment
import com.norsalix.art.model.ActivityCallFragmentListener
import com.norsalix.art.model.CollectDialogViewModel
import com.norsalix.art.model.CollectDialogViewModelFactory
import com.norsalix.art.model.Event
import com.norsalix.art.model.EventItem
import com.norsalix.art.model.EventItemList
import com.norsalix.art.model.EventState
import com.norsalix.art.model.GoToThemeIntentType
import com.norsalix.art.model.HintControlInterface
import com.norsalix.art.model.Module
import com.norsalix.art.model.ScratchcardInfo
import com.norsalix.art.model.ThemeInfo
import com.norsalix.art.request.RequestManager
import com.norsalix.art.request.ResultData
import com.norsalix.art.utils.FirebaseRemoteConfigManager
import com.norsalix.art.view.GradientTextView
import com.norsalix.art.view.ItemClickCollectView
import com.norsalix.art.view.RewardNotifyView
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import com.smartcross.app.model.PushMsgTargetThemeInfo

import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashSet
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Ref
import kotlin.random.Random

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements ActivityCallFragmentListener only through setListener, which lets a fragment register
 * the hint dialog that onActivityResult may close after a share.
 */
class PaintingTaskListActivity : BaseAdActivity(), ActivityCallFragmentListener {
   lateinit var notHighlightArea: View
   lateinit var highlightIcon: ImageView
   lateinit var vsRewardNotifyView: ViewStub
   lateinit var rewardNotifyView: RewardNotifyView
   lateinit var contentContainer: FrameLayout
   lateinit var llTabContainer: LinearLayout
   lateinit var vTabBg: View
   lateinit var collectAnimation: ItemClickCollectView
   lateinit var ivScratchcardGuide: AppCompatImageView
   @JvmField var isActive = false
   /**
    * Null until the first selectTab call, which sets it after the fragment swap. onResume and
    * updateHighlight read it to know which tab is current.
    */
   var selectedTab: TabInfo? = null
   /**
    * Handed to the reward view's playNotifyAnimation each time showRewardNotify runs.
    */
   val rewardNotifyCallback = DelegatingRunnable(this, 13)
   /**
    * Set by selectTab to the newly built fragment even when the fragment transaction was skipped
    * because state was already saved.
    */
   var currentFragment: Fragment? = null
   lateinit var hintRewardViewModel: HintRewardViewModel
   @JvmField var rewardReceived = false
   lateinit var diamondViewModel: DiamondViewModel
   /**
    * Together with hintGrantFlag, decides whether grantHintRewards treats the user as paying; null
    * counts the same as false.
    */
   var diamondGrantFlag: Boolean? = null
   var hintGrantFlag: Boolean? = null
   lateinit var scratchcardTaskListViewModel: EasterTaskViewModel
   lateinit var collectDialogViewModel: CollectDialogViewModel
   /**
    * Weak, so holding it does not keep the registering dialog alive. onActivityResult for request
    * 111 reads it once and then clears it.
    */
   var hintControlListener: WeakReference<HintControlInterface>? = null
   lateinit var achievementListViewModel: AchievementListViewModel
   /**
    * At most one polling timer is kept: startSyncPolling cancels the previous one before storing a
    * new one, and onDestroy cancels whatever is left.
    */
   var syncTimer: Timer? = null
   /**
    * Registered on PrefsUtils.getPrefs in onCreate and unregistered in onDestroy.
    */
   val prefsListener = PrefsListener(this)
   var defaultTabIndex = 1
   var isPendingResult: Boolean = false
   /**
    * Set true while the daily hint dialog from push code 105 is up, and reset by
    * HalloweenDailyLifecycleObserver when that dialog is destroyed. onCreate handles the target
    * type before the privacy check, so a 105 launch keeps the privacy dialog from opening.
    */
   var halloweenDialogShown = false

   /**
    * Picks the reward currency by user type. Paying users get ten diamonds per reward when
    * iabDiamond is on, else tickets when enableAdTicket is on, else hints. Everyone else gets
    * hints. A further diamond grant equal to the count then follows. Traced with a count of 3 for
    * a paying user under iabDiamond, that gives 30 diamonds and then 3 more.
    */
   fun grantHintRewards() {
      val isPaidUser = diamondGrantFlag == true || hintGrantFlag == true
      // The reward count derived from achievements is always zero here
      val rewardCount = 0
      achievementListViewModel.getApplication<android.app.Application>()
      if (rewardCount != 0) {
         if (isPaidUser) {
            if (AppConfig.iabDiamond) {
               this.diamondViewModel.addDiamonds(rewardCount * 10)
            } else if (AppConfig.enableAdTicket) {
               this.adTicketViewModel.addTickets(rewardCount)
            } else {
               this.hintRewardViewModel.addHints(rewardCount)
            }
         } else {
            this.hintRewardViewModel.addHints(rewardCount)
         }
      }
      if (rewardCount != 0) {
         this.diamondViewModel.addDiamonds(rewardCount)
      }
   }

   /**
    * Relies on onCreate adding exactly one TabItemView per TabRegistry entry, in registry order,
    * so a tab's list index is also its child index. Returns null for a tab missing from the
    * registry, or when that child is not a TabItemView.
    */
   fun getTabView(tab: TabInfo): TabItemView? {
      val index = TabRegistry.tabs().indexOf(tab)
      if (index >= 0) {
         val child = this.llTabContainer.getChildAt(index)
         return if (child is TabItemView) child else null
      } else {
         return null
      }
   }

   /**
    * Keeps the module tab's red dot on a once-per-day cycle. Activating the tab stores the current
    * time, through PrefsUtils below API 26 or directly into "misc_prefs" with apply() otherwise.
    * The dot is then re-evaluated from the stored timestamp.
    */
   fun updateModuleTab(activated: Boolean) {
      val now = System.currentTimeMillis()
      val view = this.getTabView(TabInfo.TAB_INFO_MODULE)
      if (activated) {
         if (Build.VERSION.SDK_INT < 26) {
            PrefsUtils.putLong(now, "prefModuleTabLastActivatedTimestamp")
         } else {
            val sharedPreferences = this.applicationContext.getSharedPreferences("misc_prefs", 0)
            sharedPreferences.edit().putLong("prefModuleTabLastActivatedTimestamp", now).apply()
         }
         view?.setRedDotVisibility(8)
      }

      // This comparison sets the final visibility and overrides the value set above. The stored
      // default is 0L, so a tab that was never activated compares against the epoch and gets 0.
      // For example, if the tab was last activated yesterday at 23:00 and it is now 09:00, the
      // days differ and 0 is passed; after activating it today, 8 is passed.
      val today = Calendar.getInstance()
      today.setTimeInMillis(now)
      val lastActivated = Calendar.getInstance()
      lastActivated.setTimeInMillis(
         this.applicationContext.getSharedPreferences("misc_prefs", 0)
            .getLong("prefModuleTabLastActivatedTimestamp", 0L)
      )
      view?.setRedDotVisibility(if (isSameDay(today, lastActivated)) 8 else 0)
   }

   /**
    * Formats the current date as year-month-day in the default locale. onCreate uses it to seed
    * prefAchieveIgnoreDate the first time that key is empty.
    */
   fun getTodayDate(): String {
      val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
      return simpleDateFormat.format(Date())
   }

   /**
    * Same once-per-day scheme as updateModuleTab, but for the daily tab's "new" label and its own
    * timestamp key. Activation stores now, so the label is hidden for the rest of that calendar
    * day.
    */
   fun updateDailyRedDot(activated: Boolean) {
      val now = System.currentTimeMillis()
      val view = this.getTabView(TabInfo.TAB_INFO_DAILY)
      if (activated) {
         if (Build.VERSION.SDK_INT < 26) {
            PrefsUtils.putLong(now, "prefDailyTabLastActivatedTimestamp")
         } else {
            val sharedPreferences = this.applicationContext.getSharedPreferences("misc_prefs", 0)
            sharedPreferences.edit().putLong("prefDailyTabLastActivatedTimestamp", now).apply()
         }
         view?.setNewLabelVisibility(8)
      }

      val today = Calendar.getInstance()
      today.setTimeInMillis(now)
      val lastActivated = Calendar.getInstance()
      lastActivated.setTimeInMillis(
         this.applicationContext.getSharedPreferences("misc_prefs", 0)
            .getLong("prefDailyTabLastActivatedTimestamp", 0L)
      )
      view?.setNewLabelVisibility(if (isSameDay(today, lastActivated)) 8 else 0)
   }

   /**
    * Runs on every selectTab and onResume. Before the normal badge logic it may show a one-time
    * scratchcard guide: if the event is enabled, this is not the first launch, and the guide has
    * not been recorded as shown, the guide image is shown and positioned, the shown state is
    * recorded, the event dot is hidden, and the method returns early.
    */
   fun updateEventTab(activated: Boolean) {
      val info = ScratchcardInfo
      if (info.isEnable() && !PaintingApplication.isFirstLaunch && !info.scratchcardSaveInfo.shownTabGuide) {
         this.ivScratchcardGuide.visibility = View.VISIBLE
         this.ivScratchcardGuide.setImageResource(R.drawable.img_scratchcard_event_bottom_tab_guide)
         val params = this.ivScratchcardGuide.layoutParams as? ConstraintLayout.LayoutParams
         if (params != null) {
            // Places the guide above the event tab for the known tab counts
            params.horizontalBias = when (TabRegistry.tabs().size) {
               3 -> 0.7F
               4 -> 0.4F
               5 -> 0.65F
               else -> 0.5F
            }
            // Reassigning layoutParams is what applies the changed horizontalBias to the view.
            this.ivScratchcardGuide.layoutParams = params
         }
         // Recording the guide here makes this branch run at most once while that saved info
         // persists.
         info.recordShownTabGuide()
         this.getTabView(TabInfo.TAB_INFO_EVENT)?.setRedDotVisibility(8)
         return
      }

      val now = System.currentTimeMillis()
      val view = this.getTabView(TabInfo.TAB_INFO_EVENT)
      // Activating the event tab stores the timestamp and, when the tab view exists, hides both
      // the red dot and the scratchcard guide.
      if (activated) {
         if (Build.VERSION.SDK_INT < 26) {
            PrefsUtils.putLong(now, "prefEventTabLastActivatedTimestamp")
         } else {
            val sharedPreferences = this.applicationContext.getSharedPreferences("misc_prefs", 0)
            sharedPreferences.edit().putLong("prefEventTabLastActivatedTimestamp", now).apply()
         }
         if (view != null) {
            view.setRedDotVisibility(8)
            this.ivScratchcardGuide.visibility = View.GONE
         }
      }

      // While the guide is still showing, the red dot is left untouched so it does not compete
      // with the guide.
      if (this.ivScratchcardGuide.visibility == View.VISIBLE) {
         return
      }

      // Both Calendars are captured now and carried into EventRedDotCallback, so the day
      // comparison uses the moment this method ran, not the later moment the event list arrives.
      val cNow = Calendar.getInstance()
      cNow.setTimeInMillis(now)
      val cLast = Calendar.getInstance()
      cLast.setTimeInMillis(
         this.applicationContext.getSharedPreferences("misc_prefs", 0)
            .getLong("prefEventTabLastActivatedTimestamp", 0L)
      )
      // Observers already attached by this activity to the event list are removed first, because
      // this method runs on every resume and tab change and would otherwise stack callbacks. The
      // dot decision is deferred to EventRedDotCallback when the list is delivered.
      if (AppConfig.enableEvent) {
         ViewModelProvider(this, BadgeInfoViewModelFactory(this.application, 1))
            .get(EventListViewModel::class.java)
            ?.eventList
            ?.also { it.removeObservers(this) }
            ?.observe(this, FunctionObserver(EventRedDotCallback(view, cNow, cLast), 3))
      }
   }

   /** Each turn of the library's banner checks the periodic diamond fill too. */
   fun onBannerRotated() = fillDailyDiamonds()

   /**
    * Grants the periodic diamond fill at most once per day while the activity is active. A stored
    * timestamp of 0 (never filled) makes the elapsed time huge, so the first call after install
    * fires. Otherwise, for example, a fill at 10:00 yesterday allows another fill only after 10:00
    * today, since elapsed must exceed 86,400,000 ms.
    */
   fun fillDailyDiamonds() {
      if (this.isActive) {
         val now = System.currentTimeMillis()
         val elapsed = now - PrefsUtils.getLong(this, "prefPeriodicalDiamondFillTimestamp")
         if (elapsed > TimeUnit.DAYS.toMillis(1L)) {
            // The diamonds are added before the timestamp is stored, so the new timestamp marks
            // the moment of this fill.
            this.diamondViewModel.addDiamonds(0)
            PrefsUtils.putLong(this, "prefPeriodicalDiamondFillTimestamp", now)
         }
      }
   }

   /**
    * Centres a 52 dp square animation on the touch point and then shifts it 13 dp right and down.
    * On a screen where 1 dp is 3 px: size 156, half 78 and offset 39, so a tap at x=200 puts the
    * view at 200-78+39 = 161.
    */
   fun showCollectAnimation(x: Float, y: Float) {
      val size = HapticUtils.dpToPx(52.0F).toInt()
      this.collectAnimation.layoutParams = ConstraintLayout.LayoutParams(size, size)
      val half = (size / 2).toFloat()
      this.collectAnimation.x = x - half + HapticUtils.dpToPx(13.0F).toInt()
      this.collectAnimation.y = y - half + HapticUtils.dpToPx(13.0F).toInt()
      this.collectAnimation.visibility = View.VISIBLE
      // Cancelling first restarts the animation from its beginning when taps come in quick
      // succession.
      this.collectAnimation.cancelAnimation()
      this.collectAnimation.playAnimation()
      // The no-argument Handler is bound to the calling thread's Looper, so the follow-up runs on
      // that thread 500 ms after the animation starts.
      Handler().postDelayed(RunnableDispatcher(this, 15), 500L)
   }

   /** Opens the module tab on [moduleId], moving on to the theme [themeKey]. */
   fun startModuleFragment(themeKey: String, moduleId: String) = selectTab(this, TabInfo.TAB_INFO_MODULE,
      Bundle().apply { putString("key_move_to_subpage_key", moduleId); putString("key_move_to_sub_theme_key", themeKey) })

   /**
    * Static helpers that receive the activity explicitly. They build navigation intents and
    * perform tab switching and overlay updates.
    */
   companion object IntentFactory {
      const val zeroSyncCode = 0

      // Walks every registered tab, marks only the requested one as activated, and builds its
      // fragment from the tab's fragment class. Tabs are compared by identity (===). After the
      // loop it records selectedTab and refreshes all three badges with the new tab's activation
      // state. The key parameter is not read.
      fun selectTab(
         activity: PaintingTaskListActivity,
         tab: TabInfo,
         args: Bundle? = null,
         trackClick: Boolean = true,
         key: String = ""
      ) {
         for (tabInfo in TabRegistry.tabs()) {
            val tabView = activity.getTabView(tabInfo)
            val isSelected = tab === tabInfo
            if (tabView != null) {
               tabView.isActivated = isSelected
            }

            if (isSelected) {
               // newInstance needs a public no-argument constructor on the tab's fragment class
               // and throws otherwise.
               val fragment: Fragment = tab.fragmentClass.newInstance()
               fragment.arguments = args
               val manager = activity.supportFragmentManager
               // A commit after state is saved throws IllegalStateException, so the swap and the
               // sync polling restart are skipped in that case. The fragment is still recorded
               // below.
               if (!manager.isStateSaved) {
                  val transaction = manager.beginTransaction()
                  transaction.replace(R.id.content, fragment)
                  transaction.commit()
                  activity.startSyncPolling()
               }

               // Callbacks are attached according to the fragment's type. Each
               // LoadingVisibilityLambda gets this tab, so callbacks from that fragment are tied
               // to the tab that created it.
               activity.currentFragment = fragment
               (fragment as? PaintingTaskListContainerFragment)?.onScrollStateListener =
                  LoadingVisibilityLambda(activity, tab)
               (activity.currentFragment as? PaintingTaskListContainerFragment)?.onTaskListChanged =
                  TaskListChangeListener(activity)
               (activity.currentFragment as? RankingFragment)?.onRankingListener = LoadingVisibilityLambda(activity, tab)
               (activity.currentFragment as? MyWorksFragment)?.onLoginStateChanged = LoadingVisibilityLambda(activity, tab)
               (activity.currentFragment as? StoryEventListFragment)?.onLoadListener =
                  LoadingVisibilityLambda(activity, tab)

               // A fragment that implements ThemeColorProvider chooses the tab bar background; any
               // other fragment gets the default bottom-tab colour.
               val colorProvider = activity.currentFragment as? ThemeColorProvider
               if (colorProvider != null) {
                  activity.vTabBg.setBackgroundColor(
                     ContextCompat.getColor(activity, colorProvider.getTabBackgroundColor())
                  )
               } else {
                  activity.vTabBg.setBackgroundColor(
                     ContextCompat.getColor(activity, R.color.bottom_tab_bg_color)
                  )
               }

               // Only the tabs that are not selected get the normal text colour here. The selected
               // tab's colour comes from its activated state, set earlier in the loop.
               val textColorProvider = activity.currentFragment as? TabTextColorProvider
               val textColorRes = textColorProvider?.getTabTextColor() ?: R.color.tab_text_color_normal
               for (otherTab in TabRegistry.tabs()) {
                  if (otherTab !== tab) {
                     activity.getTabView(otherTab)
                        ?.setNormalTabTextColor(ContextCompat.getColor(activity, textColorRes))
                  }
               }

               // The default selection in onCreate passes false, so only selections made after
               // startup are logged as clicks.
               if (trackClick) {
                  val eventBundle = Bundle()
                  eventBundle.putString("tab", tab.key)
                  Analytics.logEvent(eventBundle, "PaintingTaskListActivity_onClick")
               }
            }
         }

         activity.selectedTab = tab
         activity.updateDailyRedDot(tab === TabInfo.TAB_INFO_DAILY)
         activity.updateModuleTab(tab === TabInfo.TAB_INFO_MODULE)
         activity.updateEventTab(tab === TabInfo.TAB_INFO_EVENT)
      }

      // Targets page index 1 with an optional integer subpage. This and every other factory here
      // adds the same pair of flags, combined with or.
      fun createSubpageIntent(context: BaseAdActivity, subpage: Int?): Intent {
         val intent = Intent(context, PaintingTaskListActivity::class.java)
            .putExtra("key_move_to_page", 1)
            .addFlags(67108864 or 268435456)
         if (subpage != null) {
            intent.putExtra("key_move_to_subpage_int", subpage)
         }

         return intent
      }

      // Page index 0 is read back in onCreate and onNewIntent as a TabInfo ordinal. The optional
      // subpage and module strings are both written under key_move_to_subpage_key.
      fun createLibraryIntent(context: Context, subpage: String? = null, module: String? = null): Intent {
         val intent = Intent(context, PaintingTaskListActivity::class.java)
            .putExtra("key_move_to_page", 0)
            .addFlags(67108864 or 268435456)
         if (subpage != null) {
            intent.putExtra("key_move_to_subpage_key", subpage)
         }

         if (module != null) {
            intent.putExtra("key_move_to_subpage_key", module)
         }

         return intent
      }

      // Uses the event tab's ordinal as the page, so TabInfo.values().getOrNull(page) in onCreate
      // and onNewIntent resolves back to that tab. A null eventKey reads back as null and is not
      // forwarded to the fragment.
      fun createEventIntent(context: Context, from: String?, eventKey: String?): Intent {
         return Intent(context, PaintingTaskListActivity::class.java)
            .putExtra("key_move_to_page", TabInfo.TAB_INFO_EVENT.ordinal)
            .putExtra("key_from", from)
            .putExtra("key_move_to_subpage_key", eventKey)
            .addFlags(67108864 or 268435456)
      }

      // Same as createEventIntent but lands on the story-event tab. handleDeeplink picks between
      // the two using Event.isStoryEvent and isStoryChapterEvent.
      fun createStoryEventIntent(context: Context, from: String?, eventKey: String?): Intent {
         return Intent(context, PaintingTaskListActivity::class.java)
            .putExtra("key_move_to_page", TabInfo.TAB_INFO_STORY_EVENT.ordinal)
            .putExtra("key_from", from)
            .putExtra("key_move_to_subpage_key", eventKey)
            .addFlags(67108864 or 268435456)
      }

      // A non-null target goes under the sub-theme key when moveToSubThemePage is true, otherwise
      // under the subpage key. A null target adds neither, which opens the module tab at its
      // default page.
      fun createModuleIntent(
         context: Context,
         from: String?,
         target: String? = null,
         moveToSubThemePage: Boolean = false
      ): Intent {
         val intent = Intent(context, PaintingTaskListActivity::class.java)
            .putExtra("key_move_to_page", TabInfo.TAB_INFO_MODULE.ordinal)
            .putExtra("key_from", from)
            .addFlags(67108864 or 268435456)
         if (target != null) {
            if (moveToSubThemePage) {
               intent.putExtra("key_move_to_sub_theme_key", target)
            } else {
               intent.putExtra("key_move_to_subpage_key", target)
            }
         }

         return intent
      }

      // Returns at most two intents, keyed Direct and Process. Direct comes from the first module
      // in list order that holds an item whose id equals themeKey. Within that module, a later
      // matching item overwrites an earlier one. Process comes from the first module whose id
      // equals moduleKey. An empty list or no matches returns an empty map, and a null themeKey
      // never yields Direct.
      fun resolveGoToThemeIntents(
         activity: FragmentActivity,
         moduleList: List<Module>,
         themeKey: String?,
         moduleKey: String?
      ): LinkedHashMap<GoToThemeIntentType, Intent> {
         val linkedMap = LinkedHashMap<GoToThemeIntentType, Intent>()
         val iterator = moduleList.iterator()

         while (iterator.hasNext()) {
            val module = iterator.next()
            if (!linkedMap.containsKey(GoToThemeIntentType.Direct) && themeKey != null) {
               for (item in module.items) {
                  if (item.id == themeKey) {
                     val directKey = GoToThemeIntentType.Direct
                     // Event-content modules open their item in ModuleEventDetailActivity; all
                     // other modules open a task intent from ModuleDetailActivity.
                     val directIntent = if (module.isEventContent()) {
                        ModuleEventDetailActivity.newIntent(activity, module.id, item)
                     } else {
                        ModuleDetailActivity.createTaskIntent(activity, module.moduleType, module.id, item)
                     }
                     linkedMap[directKey] = directIntent
                  }
               }
            }

            val processKey = GoToThemeIntentType.Process
            if (!linkedMap.containsKey(processKey) && module.id == moduleKey) {
               // Painting-task modules open ModuleDetailActivity for the whole module; others open
               // ModuleThemeActivity, which receives the themeKey, possibly null.
               val processIntent = if (module.isPaintingTaskContent()) {
                  ModuleDetailActivity.createModuleIntent(activity, module)
               } else {
                  ModuleThemeActivity.newIntent(activity, module, themeKey)
               }
               linkedMap[processKey] = processIntent
            }
         }

         return linkedMap
      }

      // Returns true only when all three compared Calendar fields match. Both calendars come from
      // Calendar.getInstance(), so field values follow the device's default time zone.
      fun isSameDay(today: Calendar, lastActivated: Calendar): Boolean {
         val sameDay =
            (today.get(5) == lastActivated.get(5)) && (today.get(2) == lastActivated.get(2)) && (today.get(
               1
            ) == lastActivated.get(1))
         return sameDay
      }

      // Toggles the dimming area and the highlight icon together. When showing them, the icon
      // copies the selected tab's icon resource and is placed at the tab's position plus its
      // activatePosition offset, with the tab container's y added because tab coordinates are
      // relative to that container.
      fun updateHighlight(host: PaintingTaskListActivity, visible: Boolean) {
         host.notHighlightArea.visibility = if (visible) View.VISIBLE else View.INVISIBLE
         val tab = host.selectedTab
         if (visible && tab != null) {
            val tabView = host.getTabView(tab) ?: return
            val activatePosition = tabView.activatePosition
            host.highlightIcon.setImageResource(tabView.tabIconResource)
            host.highlightIcon.x = tabView.x + activatePosition[0]
            host.highlightIcon.y = tabView.y + activatePosition[1] + host.llTabContainer.y
            host.highlightIcon.requestLayout()
            host.highlightIcon.invalidate()
         }

         host.highlightIcon.visibility = if (visible) View.VISIBLE else View.INVISIBLE
      }

      // Inflates the ViewStub only on first use, since a ViewStub can be inflated only once. Alpha
      // is reset to 1 because a previous notification may have faded the view out.
      fun showRewardNotify(host: PaintingTaskListActivity, count: Int) {
         if (!host::rewardNotifyView.isInitialized) {
            host.rewardNotifyView = host.vsRewardNotifyView.inflate() as RewardNotifyView
         }

         host.rewardNotifyView.visibility = View.VISIBLE
         host.rewardNotifyView.alpha = 1.0F
         host.rewardNotifyView.setNotifyCount(count)
         host.rewardNotifyView.playNotifyAnimation(host.rewardNotifyCallback)
      }
   }

   public override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      this.setContentView(R.layout.activity_painting_task_list)
      this.notHighlightArea = this.findViewById(R.id.not_highlight_area)
      this.highlightIcon = this.findViewById(R.id.highlight_icon)
      // This view is found by its resource name through getIdentifier rather than a generated id
      // constant.
      this.vsRewardNotifyView =
         this.findViewById(this.resources.getIdentifier("vs_reward_notify", "id", this.packageName))
      this.contentContainer = this.findViewById(R.id.content)
      this.llTabContainer = this.findViewById(R.id.ll_tab_container)
      this.vTabBg = this.findViewById(R.id.iv_tab_bg)

      // Builds one TabItemView per registered tab in registry order, which is the order getTabView
      // depends on. Zero width with weight 1 gives each tab an equal share of the row.
      for (tab in TabRegistry.tabs()) {
         val tabView = TabItemView(this)
         tabView.layoutParams = LinearLayout.LayoutParams(0, -2, 1.0F)
         val iconRes = tab.iconRes
         val activatedIconRes = tab.activatedIconRes
         tabView.tabIconResource = iconRes
         tabView.ivTabIcon.setImageResource(iconRes)
         tabView.ivTabIconActivated.setImageResource(activatedIconRes)
         tabView.setTabActivatedLottie(tab.lottieRes)
         tabView.setTabText(tab.labelRes)
         val activatedTextColor = tab.activatedTextColor
         val normalTextColor = tab.normalTextColor
         // A GradientTextView label is given only its normal colour. Any other label gets a
         // ColorStateList.
         val gradientTextView = tabView.tvTabText as? GradientTextView
         if (gradientTextView != null) {
            gradientTextView.setNormalTextColor(ContextCompat.getColor(tabView.context, normalTextColor))
         } else {
            val activatedColor = ContextCompat.getColor(tabView.context, activatedTextColor)
            val normalColor = ContextCompat.getColor(tabView.context, normalTextColor)
            // Order matters in a ColorStateList: the first matching state set wins, and the empty
            // set matches everything. The activated entry must therefore come first.
            val states = arrayOf(intArrayOf(android.R.attr.state_activated), IntArray(0))
            val colors = intArrayOf(activatedColor, normalColor)
            tabView.tabTextColors = colors
            tabView.tvTabText.setTextColor(ColorStateList(states, colors))
         }
         tabView.setOnClickListener(BuyMonthClickListener(1, this, tab))
         this.llTabContainer.addView(tabView)
      }

      this.collectAnimation = this.findViewById(R.id.collect_view)
      this.ivScratchcardGuide = this.findViewById(R.id.iv_scratchcard_guide)
      // Whole days since the first launch
      val installedDays = ((System.currentTimeMillis() - PaintingApplication.getInstallTime()) / 86400000L).toInt()
      // Integer division floors, so 30 hours after install gives 1 and 20 hours gives 0. Users on
      // their first day always start on the library tab. Later ones start on the module tab only
      // when modules are enabled and the remote home-tab config matches.
      if (installedDays > 0) {
         if (AppConfig.enableModule) {
            if (FirebaseRemoteConfigManager.getInstance(this).getHomeTabConfig() == "") {
               selectTab(this, TabInfo.TAB_INFO_MODULE, BundleUtils.bundleOf("key_from", "default"), false)
            } else {
               selectTab(this, TabInfo.TAB_INFO_LIBRARY, null, false)
            }
         } else {
            selectTab(this, TabInfo.TAB_INFO_LIBRARY, null, false)
         }
      } else {
         selectTab(this, TabInfo.TAB_INFO_LIBRARY, null, false)
      }

      // Seeds the ignore date only once; later launches keep the stored date.
      val key = "prefAchieveIgnoreDate"
      if (PrefsUtils.getString(this, key).equals("", false)) {
         PrefsUtils.putString(this, key, this.getTodayDate())
      }

      // These view models must exist before the observers below and before handleTargetType, which
      // observes hintRewardViewModel for push code 105.
      this.hintRewardViewModel = ViewModelProviders.of(this, BadgeInfoViewModelFactory(this.application, 1))
         .get(HintRewardViewModel::class.java)
      this.adTicketViewModel = ViewModelProvider(this, TicketViewModelFactory(this.application, 0))
         .get(PurchaseViewModel::class.java)
      this.diamondViewModel = ViewModelProvider(this, DiamondViewModelFactory(this.application, 0))
         .get(DiamondViewModel::class.java)
      ViewModelProviders.of(this, LocalTaskListViewModelFactory(this.application, 1))
         .get(LocalTaskListViewModel::class.java)
      this.collectDialogViewModel = ViewModelProviders.of(this, CollectDialogViewModelFactory(this.application))
         .get(CollectDialogViewModel::class.java)
      this.scratchcardTaskListViewModel = ViewModelProvider(
            this,
            EasterViewModelFactory(this.application, "MGrfhk5e8e")
         )
         .get(EasterTaskViewModel::class.java)
      // Observing with EmptyObserver gives the badge list an active observer for the activity's
      // lifecycle.
      if (AppConfig.enableBadgeQuest) {
         ViewModelProvider(this, BadgeInfoViewModelFactory(this.application, 0))
            .get(BadgeViewModel::class.java)
            .badgeList
            .observe(this, EmptyObserver())
      }

      // On a successful story-event result, the GIF loader and the story-event refresher are each
      // asked to refresh, but only when they have been set.
      if (AppConfig.enableStoryEvent) {
         ViewModelProvider(this, BadgeInfoViewModelFactory(this.application, 1))
            .get(EventListViewModel::class.java)
            .storyEventList
            .observe(this, Observer { value ->
               if ((value as Resource<*>).isSuccess()) {
                  val gifViewModel = ViewModelProvider(this, BadgeInfoViewModelFactory(this.application, 0))
                     .get(GifViewModel::class.java)
                  PrefsExt.gifLoader?.load(true)
                  val sharedPreferences = this.applicationContext.getSharedPreferences("misc_prefs", 0)
                  val finishedIds = PrefsUtils.getStringSet(sharedPreferences, "prefTaskFinishIdSet")
                  HashSet(finishedIds)
                  val finishedTaskViewModel = ViewModelProvider(this, FinishedTaskViewModelFactory(this.application))
                     .get(FinishedTaskViewModel::class.java)
                  StoryEventManager.storyEventRefresher?.refresh(true)
               }
            })
      }

      if (AppConfig.enableAdTicket) {
         this.adTicketViewModel.ticketCount.observe(this, HintCountObserver())
      }

      this.hintRewardViewModel.rewardCount.observe(this, HintCountObserver())
      this.mBillingViewModel = ViewModelProvider(this).get(BillingViewModel::class.java)
      this.mBillingViewModel.productDetails.observe(this, HintCountObserver())
      this.mBillingViewModel.purchaseLiveData.observe(this, ShellStateObserver(this, 2))
      this.mBillingViewModel.billingState.observe(this, HintCountObserver())
      this.mBillingViewModel.removeAdFlag.observe(this, TaskListObserver(this, 1))
      // Three callback handlers are passed with a weak reference to this activity. Holding the
      // activity weakly keeps the coordinator from pinning it in memory.
      val handlers = ArrayList<Any>()
      handlers.add(AdCallback2())
      handlers.add(CallbackWrapper(this, this))
      handlers.add(AdCallbackWrapper2(this))
      GuideCoordinator.run(AdWrapperObserver(WeakReference(this)), handlers)

      // A missing targetType reads as -1. Push handling runs when the intent has a target type or
      // a non-empty push source.
      val targetType = this.intent?.extras?.getInt("targetType") ?: -1
      val pushSource = this.intent?.extras?.getString(PushKeys.pushSourceKey) ?: ""
      if (targetType != -1 || pushSource != "") {
         this.handleTargetType(this.intent)
      }

      // Runs on every creation so a deeplink stored before launch opens its event screen.
      this.handleDeeplink()

      val launchExtras = this.intent?.extras
      val promotionLaunched: Boolean
      if (launchExtras != null) {
         // A promotion needs the launch flag, a non-VIP user, and no pending collect hint. Only
         // the first matching branch below starts an activity.
         val showPromotion = launchExtras.getBoolean("key_show_promotion", false) &&
            !AppConfig.isVip && !this.collectDialogViewModel.canShowCollectHint()
         launchExtras.remove("key_show_promotion")
         if (showPromotion && AppConfig.dialogStyleSplashPromotion) {
            val sourceIntent = this.intent
            val promotionIntent = Intent(this, DialogStylePromotionStoreActivity::class.java)
            promotionIntent.putExtra("immediate_result", true)
            promotionIntent.putExtra("disable_back", true)
            promotionIntent.putExtra("from", "openscreen")
            promotionIntent.putExtra("launch_task_list_activity", false)
            if (sourceIntent != null) {
               // putExtras copies the launch intent's extras on top of the ones set above, so any
               // key of the same name in the source overrides these values.
               promotionIntent.putExtras(sourceIntent)
            }
            this.startActivity(promotionIntent)
            this.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out)
            promotionLaunched = true
         } else if (showPromotion && HalloweenPromotionActivity.shouldShowOnLaunch(this)) {
            this.startActivity(ChristmasPromotionActivity.createIntent(this, true, null, this.intent, "openscreen"))
            promotionLaunched = true
         } else if (showPromotion && PrefsUtils.getLong(this, "prefLastChristmasPromotionTimestamp") == 0L) {
            this.startActivity(ChristmasPromotionActivity.createIntent(this, true, null, this.intent, "openscreen"))
            promotionLaunched = true
         } else {
            promotionLaunched = false
         }

         // Same routing as onNewIntent. An out-of-range page index falls back to the library tab,
         // and this selection is logged because trackClick keeps its default of true.
         val page = launchExtras.getInt("key_move_to_page", -1)
         if (page != -1) {
            val pageArgs = Bundle()
            val subpageInt = launchExtras.getInt("key_move_to_subpage_int", -1)
            if (subpageInt != -1) {
               pageArgs.putInt("key_move_to_subpage_int", subpageInt)
            }

            val subpageKey = launchExtras.getString("key_move_to_subpage_key")
            if (subpageKey != null) {
               pageArgs.putString("key_move_to_subpage_key", subpageKey)
            }

            val subThemeKey = launchExtras.getString("key_move_to_sub_theme_key")
            if (subThemeKey != null) {
               pageArgs.putString("key_move_to_sub_theme_key", subThemeKey)
            }

            val from = launchExtras.getString("key_from") ?: ""
            if (from.isNotEmpty()) {
               pageArgs.putString("key_from", from)
            }

            val targetTab = TabInfo.values().getOrNull(page)
            selectTab(this, targetTab ?: TabInfo.TAB_INFO_LIBRARY, pageArgs)
         }
      } else {
         promotionLaunched = false
      }

      // The privacy dialog is skipped when a promotion was started, when a collect hint is
      // pending, or while the daily hint dialog is up. It is not cancelable, so the user must use
      // one of its buttons.
      if (!promotionLaunched) {
         if (PrivacyPolicyDialog.canShow(this)) {
            if (!this.collectDialogViewModel.canShowCollectHint() && !this.halloweenDialogShown) {
               val privacyDialog = PrivacyPolicyDialog()
               privacyDialog.isCancelable = false
               privacyDialog.listener = object : PrivacyPolicyDialog.Listener {
                  override fun onPrivacyPolicyClick() {
                     try {
                        val viewIntent = Intent("android.intent.action.VIEW")
                        viewIntent.data = Uri.parse("https://privacy.example/paint_color_privacy.html")
                        startActivity(viewIntent)
                     } catch (e: ActivityNotFoundException) {
                        ToastHelper.makeText(
                           this@PaintingTaskListActivity,
                           R.string.toast_message_no_browser,
                           0
                        ).show()
                     }
                  }

                  // The agreement is stored before the shared-preference data is synced, so the
                  // synced data includes it.
                  override fun onAgree() {
                     val context: Context = this@PaintingTaskListActivity
                     if (Build.VERSION.SDK_INT < 26) {
                        PrefsUtils.putBoolean("prefPrivacyPolicyDialogAgreed", true)
                     } else {
                        val sharedPreferences = context.applicationContext.getSharedPreferences("misc_prefs", 0)
                        sharedPreferences.edit().putBoolean("prefPrivacyPolicyDialogAgreed", true).apply()
                     }
                     FeatureInstaller.syncData(this@PaintingTaskListActivity, "type_shared_preference")
                  }
               }
               privacyDialog.show(this.supportFragmentManager, "privacy_policy_dialog")
            }
         }
      }

      this.achievementListViewModel = ViewModelProviders.of(this, BadgeInfoViewModelFactory(this.application, 0))
         .get(AchievementListViewModel::class.java)
      this.achievementListViewModel.achievementList.observe(this, TaskListObserver(this, 0))
      if (AppConfig.enableScratchcardEvent) {
         this.scratchcardTaskListViewModel.getTaskList().observe(this, ScratchcardTaskObserver())
      }

      // Paired with the unregister call in onDestroy.
      PrefsUtils.getPrefs(this).registerOnSharedPreferenceChangeListener(this.prefsListener)
      Looper.myQueue().addIdleHandler(QueueIdleHandler(this))
   }

   /**
    * Cancelling the timer stops the polling task from running after the activity is gone.
    */
   public override fun onDestroy() {
      super.onDestroy()
      this.syncTimer?.cancel()
      Analytics.setSessionActive(false)
      val sharedPreferences = this.applicationContext.getSharedPreferences("misc_prefs", 0)
      sharedPreferences.unregisterOnSharedPreferenceChangeListener(this.prefsListener)
   }

   /**
    * Handles intents delivered to an existing instance. It repeats onCreate's target-type,
    * deeplink and page routing, without the promotion and privacy checks, and logs the tab
    * selection.
    */
   public override fun onNewIntent(intent: Intent) {
      super.onNewIntent(intent)
      val extras = intent?.extras
      var hasTargetType = false
      if (extras?.getInt("targetType", -1) != -1) {
         hasTargetType = true
      }

      if (hasTargetType && intent != null) {
         this.handleTargetType(intent)
      }

      this.handleDeeplink()
      if (intent != null) {
         val newExtras = intent.extras
         if (newExtras != null) {
            val page = newExtras.getInt("key_move_to_page", -1)
            if (page != -1) {
               val pageArgs = Bundle()
               val subpageInt = newExtras.getInt("key_move_to_subpage_int", -1)
               if (subpageInt != -1) {
                  pageArgs.putInt("key_move_to_subpage_int", subpageInt)
               }

               val subpageKey = newExtras.getString("key_move_to_subpage_key")
               if (subpageKey != null) {
                  pageArgs.putString("key_move_to_subpage_key", subpageKey)
               }

               val subThemeKey = newExtras.getString("key_move_to_sub_theme_key")
               if (subThemeKey != null) {
                  pageArgs.putString("key_move_to_sub_theme_key", subThemeKey)
               }

               val from = newExtras.getString("key_from") ?: ""
               if (!from.isEmpty()) {
                  pageArgs.putString("key_from", from)
               }

               val targetTab = TabInfo.values().getOrNull(page)
               selectTab(this, targetTab ?: TabInfo.TAB_INFO_LIBRARY, pageArgs, true, "")
            }
         }
      }
   }

   /**
    * The immersive flags are re-applied on every resume. The badges are recomputed in case the day
    * changed while the activity was paused, and the daily diamond fill is checked again.
    */
   public override fun onResume() {
      super.onResume()
      val decorView = this.window.decorView
      decorView.systemUiVisibility = decorView.systemUiVisibility or
         View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
         View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
         View.SYSTEM_UI_FLAG_FULLSCREEN or
         View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
         View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
      this.updateDailyRedDot(selectedTab == TabInfo.TAB_INFO_DAILY)
      this.updateModuleTab(selectedTab == TabInfo.TAB_INFO_MODULE)
      this.updateEventTab(selectedTab == TabInfo.TAB_INFO_EVENT)
      this.fillDailyDiamonds()
   }

   /**
    * Clears the pending key before starting the screen, so a later call from onCreate, onNewIntent
    * or elsewhere does not open the same event twice.
    */
   fun handleDeeplink() {
      val eventId = DeeplinkManager.pendingEventKey
      if (eventId != null) {
         DeeplinkManager.pendingEventKey = null
         if (!Event.isStoryEvent(eventId) && !Event.isStoryChapterEvent(eventId)) {
            this.startActivity(createEventIntent(this, "deeplink", eventId))
         } else {
            this.startActivity(createStoryEventIntent(this, "deeplink", eventId))
         }
      }
   }

   /**
    * Dispatches on the push targetType code. Codes not listed here do nothing, and several
    * branches set static flags on PaintingTaskListContainerFragment for that fragment to read.
    */
   fun handleTargetType(intent: Intent) {
      val extras = intent.extras
      if (extras != null) {
         when (extras.getInt("targetType")) {
            // Opens the library on the subpage named by targetValue, without logging a tab click.
            103 -> {
               PaintingTaskListContainerFragment.isFromPush = true
               val libraryArgs = BundleUtils.bundleOf("key_move_to_subpage_key", extras.getString("targetValue"))
               selectTab(this, TabInfo.TAB_INFO_LIBRARY, libraryArgs, false)
            }

            105 -> {
               PaintingTaskListContainerFragment.isFromPush = true
               // Set before the dialog is shown so that the privacy check later in onCreate sees
               // it.
               this.halloweenDialogShown = true
               // The observer gets a holder that is filled with itself right after construction,
               // which gives it a reference to its own instance.
               val observerRef = Ref.ObjectRef<TaskObserver>()
               val hintObserver = TaskObserver(0, this, observerRef)
               observerRef.element = hintObserver
               this.hintRewardViewModel.rewardState.observe(this, hintObserver)
               val dailyDialog = HalloweenDailyHintDialog.newInstance()
               dailyDialog.lifecycle.addObserver(HalloweenDailyLifecycleObserver(this))
               dailyDialog.onClaimListener = HalloweenClaimListener(this)
               dailyDialog.show(this.supportFragmentManager, "halloween_daily_hint")
            }

            // Records the gift flag, then opens the library with a fixed targetValue. When a theme
            // key is present, ThemeKeyTask runs on the IO scheduler and its result is delivered on
            // the main thread to a PrefsExt built from that key.
            107 -> {
               if (Build.VERSION.SDK_INT < 26) {
                  PrefsUtils.putBoolean("prefShowPushGiftTaskList", true)
               } else {
                  val sharedPreferences = this.applicationContext.getSharedPreferences("misc_prefs", 0)
                  sharedPreferences.edit().putBoolean("prefShowPushGiftTaskList", true).apply()
               }
               PaintingTaskListContainerFragment.hasPushTarget = true
               PaintingTaskListContainerFragment.isFromPush = true
               val giftArgs = Bundle()
               val themeKey = extras.getString("targetValue")
               giftArgs.putString("targetValue", "ra3KHGX2fm")
               if (!themeKey.isNullOrBlank()) {
                  giftArgs.putString("themeKey", themeKey)
                  val task = ThemeKeyTask(themeKey, 0)
                  val single = CallableSingle(task).subscribeOn(SchedulerProvider.io)
                  ObserveOnSingle(single, MainThreadScheduler.get()).subscribe(PrefsExt(themeKey))
               }
               selectTab(this, TabInfo.TAB_INFO_LIBRARY, giftArgs, false)
            }

            // Opens the my-work tab at subpage 0.
            99999 -> {
               PaintingTaskListContainerFragment.isFromPush = true
               val myWorkArgs = Bundle()
               myWorkArgs.putInt("key_move_to_subpage_int", 0)
               selectTab(this, TabInfo.TAB_INFO_MY_WORK, myWorkArgs, false)
            }

            // Opens the library with targetValue and, when the parcelable theme info carries a
            // non-blank key, that key as themeKey.
            70 -> {
               PaintingTaskListContainerFragment.hasPushTarget = true
               PaintingTaskListContainerFragment.isFromPush = true
               val libraryArgs = Bundle()
               val targetValue = extras.getString("targetValue")
               val themeInfo = extras.getParcelable<PushMsgTargetThemeInfo>("targetThemeInfo")
               val themeKey = themeInfo?.themeKey
               libraryArgs.putString("targetValue", targetValue)
               if (!themeKey.isNullOrBlank()) {
                  libraryArgs.putString("themeKey", themeKey)
               }
               selectTab(this, TabInfo.TAB_INFO_LIBRARY, libraryArgs, false)
            }

            71 -> {
               PaintingTaskListContainerFragment.isFromPush = true
               val targetValue = extras.getString("targetValue")
               if (targetValue != null) {
                  if (AppConfig.enableModule) {
                     // The target value is "<subpage key>@@<sub theme key>"
                     val parts = targetValue.split("@@")
                     val subpageKey = parts.getOrNull(0) ?: ""
                     val subThemeKey = parts.getOrNull(1) ?: ""
                     val moduleIntent = Intent(this, PaintingTaskListActivity::class.java)
                        .putExtra("key_move_to_page", TabInfo.TAB_INFO_MODULE.ordinal)
                        .putExtra("key_from", "push")
                        .putExtra("key_move_to_sub_theme_key", subThemeKey)
                        .putExtra("key_move_to_subpage_key", subpageKey)
                        .addFlags(67108864 or 268435456)
                     this.startActivity(moduleIntent)
                  }
               } else {
                  // Without a target value, the module tab is selected with no arguments. Nothing
                  // happens for code 71 when modules are disabled.
                  if (AppConfig.enableModule) {
                     selectTab(this, TabInfo.TAB_INFO_MODULE, null, false)
                  }
               }
            }

            72 -> {
               PaintingTaskListContainerFragment.isFromPush = true
               this.startActivity(PushLandingActivity.newIntent(this))
            }

            110 -> {
               val themeKey = extras.getString("targetValue")
               if (themeKey != null) {
                  // The request is asynchronous, and Retrofit's enqueue delivers the callback on
                  // Android's main thread.
                  RequestManager.api().getThemeInfoByThemeKey(themeKey)
                     .enqueue(object : Callback<ResultData<ThemeInfo>> {
                        override fun onFailure(call: Call<ResultData<ThemeInfo>>, t: Throwable) {
                           val manager = FirebaseRemoteConfigManager.getInstance()
                           // The defaults map must hold a Long under this key, otherwise the cast
                           // throws.
                           val defaultRatio = manager.defaultValues["non_fatal_report_ratio"] as Long
                           val ratio = manager.getLong(defaultRatio, "non_fatal_report_ratio")
                           // Samples failure reports by percentage, and a non-positive ratio
                           // counts as 100. With a ratio of 25, nextInt(0, 100) must be below 25,
                           // so about a quarter of failures are recorded; a ratio of 100 or more
                           // records every one.
                           if ((if (ratio <= 0L) 100L else ratio).toInt() > Random.nextInt(0, 100)) {
                              FirebaseCrashlytics.getInstance().recordException(t)
                           }
                        }

                        override fun onResponse(
                           call: Call<ResultData<ThemeInfo>>,
                           response: Response<ResultData<ThemeInfo>>
                        ) {
                           // A null body, data or theme at any level ends handling quietly.
                           val resultData = response.body()
                           if (resultData != null) {
                              val themeInfo = resultData.data
                              if (themeInfo != null) {
                                 val theme = themeInfo.theme
                                 if (theme != null) {
                                    val activity = this@PaintingTaskListActivity
                                    val themeType = theme.themeType
                                    val title = theme.title
                                    val description = theme.description
                                    val bannerImage = theme.bannerImage
                                    val detailIntent = Intent(activity, ModuleDetailActivity::class.java)
                                    // Theme types 8, 9 and 10 pass through unchanged; any other
                                    // type, such as 12, becomes module type 1.
                                    val moduleType = when (themeType) {
                                       8 -> 8
                                       9 -> 9
                                       10 -> 10
                                       else -> 1
                                    }
                                    detailIntent.putExtra("extra_module_type", moduleType)
                                    detailIntent.putExtra("extra_module_title", title)
                                    detailIntent.putExtra("extra_module_description", description)
                                    detailIntent.putExtra("extra_module_image", bannerImage)
                                    detailIntent.putExtra("extra_module_theme_id", themeKey)
                                    activity.startActivity(detailIntent)
                                 }
                              }
                           }
                        }
                     })
               }
            }

            // The voting dialog is shown only while voting is enabled; otherwise code 111 does
            // nothing.
            111 -> {
               if (VotingFragment.votingEnabled.value) {
                  val votingDialog = VotingFragment.newInstance("push")
                  votingDialog.show(this.supportFragmentManager, "voting")
               }
            }

            112 -> {
               DeeplinkManager.eventFrom = "push"
               PaintingTaskListContainerFragment.hasPushTarget = true
               PaintingTaskListContainerFragment.isFromPush = true
               val eventArgs = Bundle()
               val eventKey = extras.getString("targetValue")
               eventArgs.putString("targetValue", eventKey)
               // Story and story-chapter events go to the story-event tab; every other key,
               // including a null one, goes to the event tab.
               if (!Event.isStoryEvent(eventKey) && !Event.isStoryChapterEvent(eventKey)) {
                  selectTab(this, TabInfo.TAB_INFO_EVENT, eventArgs, false)
               } else {
                  selectTab(this, TabInfo.TAB_INFO_STORY_EVENT, eventArgs, false)
               }
            }
         }
      }
   }

   /**
    * Polls only when sync is enabled and the user is logged in, replacing any earlier timer. The
    * first run happens immediately, then every 10 s, or every 20 s on low-memory devices.
    * selectTab calls this after each committed tab swap.
    */
   fun startSyncPolling() {
      if (FeatureInstaller.isSyncEnabled()) {
         if (LoginManager.isLoggedIn(this)) {
            val timer = this.syncTimer
            if (timer != null) {
               timer.cancel()
            }

            val newTimer = Timer()
            newTimer.schedule(object : TimerTask() {
               // Runs on the Timer's own thread. Polling continues only while the user stays
               // logged in and the sync status is "SYNCED". Any other state cancels the timer on
               // its first tick, and it stays stopped until the next call to startSyncPolling.
               override fun run() {
                  if (LoginManager.isLoggedIn(this@PaintingTaskListActivity)) {
                     val syncStatus = FeatureInstaller.syncStatus.value
                     if (syncStatus == "SYNCED") {
                        FeatureInstaller.checkLoginDevice(
                           this@PaintingTaskListActivity,
                           DeviceLoginListener(this@PaintingTaskListActivity)
                        )
                        return
                     }
                  }
                  syncTimer?.cancel()
               }
            }, 0L, if (PaintingApplication.lowMemoryDevice) 20000L else 10000L)
            this.syncTimer = newTimer
         }
      }
   }

   /**
    * A null listener is still wrapped, so later reads get null from the reference.
    */
   override fun setListener(listener: HintControlInterface?) {
      this.hintControlListener = WeakReference(listener)
   }

   @Deprecated("Deprecated in Java")
   public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
      super.onActivityResult(requestCode, resultCode, data)
      // Request 113 triggers a settings sync. Request 111 records a share when a share target
      // exists and closes the registered hint dialog unless the config keeps it open.
      if (requestCode != 111) {
         if (requestCode == 113) {
            FeatureInstaller.syncData(this, "type_settings")
         }
      } else {
         if (ShareUtils.shareTarget != null) {
            if (Build.VERSION.SDK_INT < 26) {
               PrefsUtils.putBoolean("prefShared", true)
            } else {
               val sharedPreferences = this.applicationContext.getSharedPreferences("misc_prefs", 0)
               sharedPreferences.edit().putBoolean("prefShared", true).apply()
            }
         }

         if (!AppConfig.shareKeepsHintDialog) {
            val listener = hintControlListener?.get()
            listener?.closeDialogFragment()
            // Clearing the reference stops a later share result from closing a dialog a second
            // time.
            hintControlListener = null
         }
      }
   }

   /**
    * Each touch is reported to DetectTouchUtils before normal dispatch, and the dispatch result is
    * returned unchanged.
    */
   override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
      DetectTouchUtils.activityOnTouch("bolts", ev)
      return super.dispatchTouchEvent(ev)
   }

   /**
    * Hides the reward view when the animation ends. It must only run after showRewardNotify has
    * inflated rewardNotifyView, otherwise reading the lateinit field throws.
    */
   class RewardHideListener(val activity: PaintingTaskListActivity) : AnimatorListenerAdapter() {
      override fun onAnimationEnd(animation: Animator) {
         activity.rewardNotifyView.visibility = View.GONE
      }
   }

   /**
    * Only casts each value to a List and keeps nothing, so a non-list value throws
    * ClassCastException.
    */
   class EmptyObserver<T> : Observer<T> {
      override fun onChanged(value: T) {
         value as List<*>
      }
   }

   /**
    * On a successful load, passes a snapshot of the pages loaded so far to ScratchcardInfo. A
    * failed result or a null list leaves the stored task list as it was.
    */
   class ScratchcardTaskObserver<T> : Observer<T> {
      override fun onChanged(value: T) {
         val resource = value as Resource<*>
         if (resource.isSuccess()) {
            val pagedList = resource.data as PagedList<*>?
            if (pagedList != null) {
               val snapshot = pagedList.snapshot()
               if (snapshot != null) {
                  ScratchcardInfo.updateTaskList(snapshot)
               }
            }
         }
      }
   }

   /**
    * Shows the event red dot only when some event is in progress or not yet started, and the event
    * tab was not activated on the day of cNow. For example, [ENDED, NOT_START] picks the second
    * item. If the tab was last activated yesterday, 0 is passed; if it has no such event, 8 is
    * passed.
    */
   class EventRedDotCallback(
      val tabView: TabItemView?,
      val cNow: Calendar,
      val cLast: Calendar
   ) : (Resource<*>) -> Unit {
      override fun invoke(response: Resource<*>) {
         val body = response.data as EventItemList?
         var target: EventItem? = null
         if (body != null) {
            val list = body.allEventList
            if (list != null) {
               for (item in list) {
                  val eventState = item.eventState
                  if (eventState == EventState.IN_PROGRESS || eventState == EventState.NOT_START) {
                     target = item
                     break
                  }
               }
            }
         }

         val hasActive = target != null
         if (tabView != null) {
            val visibility = if (hasActive) {
               if (isSameDay(cNow, cLast)) 8 else 0
            } else {
               8
            }
            tabView.setRedDotVisibility(visibility)
         }
      }
   }

   /**
    * Only the prompt case acts: it shows a non-cancelable login dialog when LoginDialog allows it.
    * Failure, silent sync and retry are ignored.
    */
   class DeviceLoginListener(val activity: PaintingTaskListActivity) : FeatureInstaller.SyncCallback {
      override fun onFailure(e: Throwable) {}

      override fun onSyncSilently() {}

      override fun onRetry() {}

      override fun onSyncWithPrompt() {
         if (LoginDialog.canShow(activity)) {
            val dialog = LoginDialog()
            dialog.isCancelable = false
            dialog.callback = LoginSyncCallback(activity)
            dialog.show(activity.supportFragmentManager, "log_in_on_different_device")
         }
      }
   }

   /**
    * Once sign-out completes, the sync state is reset to "NONE".
    */
   class SyncNoneCallback(val activity: PaintingTaskListActivity) : LoginManager.Callback2 {
      override fun onSignedOut() {
         FeatureInstaller.setSyncState(activity, "NONE")
      }
   }

   /**
    * Continuing marks the state "SYNCING" before starting the sync. Signing out passes
    * SyncNoneCallback, which resets the state after sign-out.
    */
   class LoginSyncCallback(val activity: PaintingTaskListActivity) : LoginDialog.Callback {
      override fun onContinue() {
         FeatureInstaller.setSyncState(activity, "SYNCING")
         FeatureInstaller.syncData(activity, SyncProgressCallback(activity), false)
      }

      override fun onSignOut() {
         LoginManager.signOut(activity, SyncNoneCallback(activity))
      }
   }

   /**
    * Resets the flag when the daily hint dialog is destroyed, so later checks of
    * halloweenDialogShown see false.
    */
   class HalloweenDailyLifecycleObserver(val activity: PaintingTaskListActivity) : LifecycleObserver {
      @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
      fun onDestroy() {
         activity.halloweenDialogShown = false
      }
   }
}
