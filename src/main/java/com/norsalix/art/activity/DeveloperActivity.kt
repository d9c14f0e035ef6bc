/*
 * Provides a developer screen that onCreate opens only when a remotely configured version
 * threshold is at or below the installed version code, and otherwise closes at once. When the
 * screen opens, it binds its views by id and attaches library listener objects to them. Many
 * listener classes are reused on different views with a different integer argument. It also seeds
 * the switches and the list-key field from stored preferences and starts a setup coroutine on the
 * main thread. Every touch event is passed to a touch-detection utility before normal dispatch.
 * The companion object holds process-wide debug flags and a helper that registers a synthetic push
 * message built from a JSON template.
 */
package com.norsalix.art.activity

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders
import com.coloring.book.festival.paint.by.numbers.R
import com.ixvonix.lib.PrefsUtils
import com.ixvonix.lib.ChannelSelectListener
import com.ixvonix.lib.Defaults
import com.ixvonix.lib.DeveloperActionListener
import com.ixvonix.lib.DeveloperAdListener
import com.ixvonix.lib.DeveloperClickListener
import com.ixvonix.lib.DeveloperDialogListener
import com.ixvonix.lib.DeveloperLogOutListener
import com.ixvonix.lib.DeveloperLongClickListener
import com.ixvonix.lib.DeveloperMiscListener
import com.ixvonix.lib.DeveloperNetworkListener
import com.ixvonix.lib.DeveloperOnlineListener
import com.ixvonix.lib.DeveloperPaintGroupListener
import com.ixvonix.lib.DeveloperPushListener
import com.ixvonix.lib.DeveloperScratchListener
import com.ixvonix.lib.DeveloperServerDataListener
import com.ixvonix.lib.DeveloperSetupBlock
import com.ixvonix.lib.DeveloperStyleListener
import com.ixvonix.lib.DeveloperTestListListener
import com.ixvonix.lib.DeveloperTestListener
import com.ixvonix.lib.DeveloperToggleListener
import com.ixvonix.lib.ListKeyWatcher
import com.ixvonix.lib.SettingsSwitchListener
import com.ixvonix.lib.ShellViewModel
import com.ixvonix.lib.BadgeInfoViewModelFactory
import com.ixvonix.lib.SystemUtils
import com.norsalix.art.PaintingApplication
import com.norsalix.art.model.PushMsgItem
import com.norsalix.art.utils.FirebaseRemoteConfigManager
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import com.smartcross.app.pushmsg.PushMsgManager
import java.util.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import com.ixvonix.lib.CoroutineLauncher

/**
 * All view fields are lateinit and assigned only in the accepted branch of onCreate. When the
 * version check fails they stay uninitialized and finish() is called, so nothing else in this
 * class may touch them on that path.
 */
class DeveloperActivity : BaseAdActivity() {
    lateinit var clPassword: ConstraintLayout
    lateinit var etPassword: AppCompatEditText
    lateinit var tvEnterPassword: AppCompatTextView
    lateinit var tvTestCardEvent: AppCompatTextView
    lateinit var tvTestCardEventAdd: AppCompatTextView
    lateinit var etCardEventKey: AppCompatEditText
    lateinit var tvTestPuzzleEvent: AppCompatTextView
    lateinit var etPuzzleEventKey: AppCompatEditText
    lateinit var tvTestBadgeEvent: AppCompatTextView
    lateinit var etBadgeEventKey: AppCompatEditText
    lateinit var tvTestScratchcardEvent: AppCompatTextView
    lateinit var spinnerTestChannel: Spinner
    lateinit var etListKey: AppCompatEditText
    lateinit var tvShowAdId: AppCompatTextView
    lateinit var tvShowAdmobAdInspector: AppCompatTextView
    lateinit var tvShowFirebase: AppCompatTextView
    lateinit var tvShowPushTaskList: AppCompatTextView
    lateinit var tvTestPushOnline: AppCompatTextView
    lateinit var tvTestPushStyle1: AppCompatTextView
    lateinit var tvTestPushStyle2: AppCompatTextView
    lateinit var tvTestPushStyle3: AppCompatTextView
    lateinit var tvTestPushStyle4: AppCompatTextView
    lateinit var tvTestPushStyle5: AppCompatTextView
    lateinit var tvTestPushStyle7: AppCompatTextView
    lateinit var tvTestLocalPush: AppCompatTextView
    lateinit var tvTestGetHint: AppCompatTextView
    lateinit var tvTestGetStoryKey: AppCompatTextView
    lateinit var tvTestGetAdTicket: AppCompatTextView
    lateinit var tvTestGetCoin: AppCompatTextView
    lateinit var switchLowDevice: SwitchCompat
    lateinit var switchCheckServerData: SwitchCompat
    lateinit var switchTestList: SwitchCompat
    lateinit var switchPaintGroup: SwitchCompat
    lateinit var tvCopyFcmId: AppCompatTextView
    lateinit var switchReportEvent: SwitchCompat
    lateinit var ivOpenReportEventList: AppCompatImageView
    lateinit var tvShowVuid: AppCompatTextView
    lateinit var tvEnableAutoAccomplish: AppCompatTextView
    lateinit var tvShowUnlockRewardLoadingDialog: AppCompatTextView
    lateinit var tvShowHintRewardLoadingDialog: AppCompatTextView
    lateinit var tvShowNetworkErrorDialog: AppCompatTextView
    lateinit var tvShowLogOutDialog: AppCompatTextView
    lateinit var tvShowLogInOnDifferenceDeviceDialog: AppCompatTextView
    var testPushMsg: PushMsgItem = PushMsgItem()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val manager = FirebaseRemoteConfigManager.getInstance(this)
        // getLong receives the bundled default for admin_version_code as its fallback value. The
        // cast assumes the defaults map holds that key as a Long, and it throws otherwise.
        // Example: a threshold of 120 with installed version 121 shows the screen, while a
        // threshold of 130 with the same install calls finish().
        val password =
            manager.getLong(manager.defaultValues["admin_version_code"] as Long, "admin_version_code")
        // The developer screen only opens on builds that reach the remotely configured admin version
        if (password <= SystemUtils.getVersionCode(this)
        ) {
                // setContentView must run before the findViewById calls below. Without it they
                // return null, and assigning null to these non-null lateinit fields throws.
                setContentView(R.layout.activity_developer)
                clPassword = findViewById(R.id.cl_password)
                // The password panel is forced visible on every creation, whatever visibility the
                // layout gives it.
                clPassword.visibility = View.VISIBLE
                etPassword = findViewById(R.id.et_password)
                tvEnterPassword = findViewById(R.id.tv_enter_password)
                tvTestCardEvent = findViewById(R.id.tv_test_card_event)
                tvTestCardEventAdd = findViewById(R.id.tv_test_card_event_add)
                etCardEventKey = findViewById(R.id.et_card_event_key)
                tvTestPuzzleEvent = findViewById(R.id.tv_test_puzzle_event)
                etPuzzleEventKey = findViewById(R.id.et_puzzle_event_key)
                tvTestBadgeEvent = findViewById(R.id.tv_test_badge_event)
                tvTestScratchcardEvent = findViewById(R.id.tv_test_scratchcard_event)
                etBadgeEventKey = findViewById(R.id.et_badge_event_key)
                spinnerTestChannel = findViewById(R.id.spinner_test_channel)
                etListKey = findViewById(R.id.et_list_key)
                tvShowAdId = findViewById(R.id.tv_show_ad_id)
                tvShowAdmobAdInspector = findViewById(R.id.tv_admob_ad_inspector)
                tvShowFirebase = findViewById(R.id.tv_show_firebase)
                tvShowPushTaskList = findViewById(R.id.tv_show_push_task_list)
                tvTestPushOnline = findViewById(R.id.tv_test_push_online)
                tvTestPushStyle1 = findViewById(R.id.tv_test_push_style_1)
                tvTestPushStyle2 = findViewById(R.id.tv_test_push_style_2)
                tvTestPushStyle3 = findViewById(R.id.tv_test_push_style_3)
                tvTestPushStyle4 = findViewById(R.id.tv_test_push_style_4)
                tvTestPushStyle5 = findViewById(R.id.tv_test_push_style_5)
                tvTestPushStyle7 = findViewById(R.id.tv_test_push_style_7)
                tvTestLocalPush = findViewById(R.id.tv_test_local_push)
                tvTestGetHint = findViewById(R.id.tv_test_get_hint)
                tvTestGetStoryKey = findViewById(R.id.tv_test_get_story_key)
                tvTestGetAdTicket = findViewById(R.id.tv_test_get_ad_ticket)
                tvTestGetCoin = findViewById(R.id.tv_test_get_coin)
                switchLowDevice = findViewById(R.id.switch_low_device)
                switchCheckServerData = findViewById(R.id.switch_check_server_data)
                switchTestList = findViewById(R.id.switch_test_list)
                switchPaintGroup = findViewById(R.id.switch_paint_group)
                tvCopyFcmId = findViewById(R.id.tv_copy_fcm_id)
                ivOpenReportEventList = findViewById(R.id.iv_open_report_event_list)
                switchReportEvent = findViewById(R.id.switch_report_event)
                tvShowVuid = findViewById(R.id.tv_show_vuid)
                tvEnableAutoAccomplish = findViewById(R.id.tv_enable_auto_accomplish)
                tvShowUnlockRewardLoadingDialog = findViewById(R.id.tv_show_unlock_reward_loading_dialog)
                tvShowHintRewardLoadingDialog = findViewById(R.id.tv_show_hint_reward_loading_dialog)
                tvShowNetworkErrorDialog = findViewById(R.id.tv_show_network_error_dialog)
                tvShowLogOutDialog = findViewById(R.id.tv_show_log_out_dialog)
                tvShowLogInOnDifferenceDeviceDialog = findViewById(R.id.tv_show_log_in_on_different_device_dialog)
            clPassword.setOnClickListener(
                DeveloperClickListener()
            )
            // Several listener classes take this activity plus an integer, and the same class is
            // attached to different views with different integers. The class together with its
            // integer is what separates one view's handler from another's, so keep both when
            // rewiring a view.
            tvEnterPassword.setOnClickListener(DeveloperActionListener(this, 1))
            tvTestCardEventAdd.setOnClickListener(DeveloperTestListener(this, 2))
            tvTestCardEvent.setOnClickListener(DeveloperActionListener(this, 3))
            tvTestPuzzleEvent.setOnClickListener(DeveloperTestListener(this, 3))
            tvTestBadgeEvent.setOnClickListener(DeveloperMiscListener(this, 3))
            tvTestScratchcardEvent.setOnClickListener(DeveloperScratchListener())
            tvTestScratchcardEvent.setOnLongClickListener(DeveloperLongClickListener())
            // Spinner entries come from the channel_array string-array resource, each rendered
            // with the platform's simple_spinner_item layout. Selection changes are delivered to
            // ChannelSelectListener.
            val adapter: ArrayAdapter<CharSequence> =
                ArrayAdapter.createFromResource(
                    this,
                    R.array.channel_array,
                    android.R.layout.simple_spinner_item
                )
            spinnerTestChannel.adapter = adapter
            spinnerTestChannel.onItemSelectedListener =
                ChannelSelectListener(this)
            etListKey.addTextChangedListener(ListKeyWatcher(this))
            // The list key is read from the install-campaign preference first. Only when that
            // value is null does the code fall back to fb_list_key in the private misc_prefs file,
            // which in turn defaults to an empty string, so listKey is never null after this
            // block.
            var listKey = PrefsUtils.getPrefs(this).getString("pref_install_campaign", null)
            if (listKey == null) {
                val sharedPreferences: SharedPreferences =
                    applicationContext.getSharedPreferences("misc_prefs", Context.MODE_PRIVATE)
                listKey = sharedPreferences.getString("fb_list_key", "") ?: ""
            }
            // The ListKeyWatcher was attached before this setText, so filling the field with the
            // stored key also passes through that watcher.
            etListKey.setText(listKey)
            tvEnableAutoAccomplish.setOnClickListener(DeveloperStyleListener(this, 3))
            val shellVM = ViewModelProviders.of(this,
                BadgeInfoViewModelFactory(application, 1)
            ).get(ShellViewModel::class.java)
            tvShowAdId.setOnClickListener(DeveloperAdListener(this, 2))
            tvShowAdmobAdInspector.setOnClickListener(DeveloperActionListener(this, 0))
            tvShowFirebase.setOnClickListener(DeveloperTestListener(this, 0))
            tvShowPushTaskList.setOnClickListener(DeveloperMiscListener(this, 0))
            tvTestPushOnline.setOnClickListener(DeveloperOnlineListener(this, 0))
            tvTestPushStyle1.setOnClickListener(DeveloperPushListener(this, 0))
            tvTestPushStyle2.setOnClickListener(DeveloperStyleListener(this, 0))
            tvTestPushStyle3.setOnClickListener(DeveloperAdListener(this, 0))
            tvTestPushStyle4.setOnClickListener(DeveloperNetworkListener(this, 0))
            tvTestPushStyle5.setOnClickListener(DeveloperLogOutListener(this, 0))
            tvTestPushStyle7.setOnClickListener(DeveloperDialogListener(this, 0))
            tvTestLocalPush.setOnClickListener(DeveloperTestListener(this, 1))
            tvTestGetHint.setOnClickListener(DeveloperMiscListener(this, 1))
            tvTestGetStoryKey.setOnClickListener(DeveloperOnlineListener(this, 1))
            tvTestGetAdTicket.setOnClickListener(DeveloperPushListener(this, 1))
            tvTestGetCoin.setOnClickListener(DeveloperStyleListener(this, 1))
            switchLowDevice.setOnCheckedChangeListener(
                SettingsSwitchListener(
                    this,
                    0
                )
            )
            // The listener is attached before this assignment. If
            // PaintingApplication.lowMemoryDevice differs from the switch's initial checked state,
            // SettingsSwitchListener is called for this programmatic change as well as for user
            // toggles.
            switchLowDevice.isChecked = PaintingApplication.lowMemoryDevice
            switchCheckServerData.setOnCheckedChangeListener(
                DeveloperServerDataListener(
                    this
                )
            )
            // Same order as above, so restoring the value can reach DeveloperServerDataListener. A
            // preference that was never stored counts as true here.
            switchCheckServerData.isChecked =
                PrefsUtils.getBoolean(this, "prefCheckServerData", true)
            switchTestList.setOnCheckedChangeListener(DeveloperTestListListener(this))
            // The listener is attached before the restore, and a missing prefShowTestList counts
            // as false.
            switchTestList.isChecked = PrefsUtils.getBoolean(this, "prefShowTestList", false)
            switchPaintGroup.setOnCheckedChangeListener(
                DeveloperPaintGroupListener(
                    this,
                    0
                )
            )
            // The listener is attached before the restore, and a missing prefPaintGroup counts as
            // false.
            switchPaintGroup.isChecked = PrefsUtils.getBoolean(this, "prefPaintGroup", false)
            tvCopyFcmId.setOnClickListener(DeveloperActionListener(this, 2))
            tvShowVuid.setOnClickListener(DeveloperMiscListener(this, 2))
            ivOpenReportEventList.setOnClickListener(DeveloperOnlineListener(this, 2))
            // Unlike the switches above, the stored value is applied before
            // DeveloperToggleListener is attached. Restoring prefEventReportToServer (default
            // false) therefore does not call that listener; only later toggles do.
            switchReportEvent.isChecked = PrefsUtils.getBoolean(this, "prefEventReportToServer", false)
            switchReportEvent.setOnCheckedChangeListener(DeveloperToggleListener(this))
            tvShowUnlockRewardLoadingDialog.setOnClickListener(DeveloperStyleListener(this, 2))
            tvShowHintRewardLoadingDialog.setOnClickListener(DeveloperAdListener(this, 1))
            tvShowNetworkErrorDialog.setOnClickListener(DeveloperNetworkListener(this, 1))
            tvShowLogOutDialog.setOnClickListener(DeveloperLogOutListener(this, 1))
            tvShowLogInOnDifferenceDeviceDialog.setOnClickListener(DeveloperDialogListener(this, 1))
            // Dispatchers.Main.immediate lets the block start without re-dispatching when the
            // caller is already on the main thread, which it is inside onCreate. The block is
            // launched on a fresh CoroutineScope, not one tied to this activity's lifecycle.
            CoroutineLauncher.launch(CoroutineScope(Dispatchers.Main.immediate), null, DeveloperSetupBlock(null), 2)
        } else {
            // This path skips setContentView and every listener setup, so the activity closes
            // without showing any layout.
            finish()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Each touch event is reported under the tag "bolts" before normal dispatch. The return
        // value comes solely from super, so the report does not change how the touch is handled.
        DetectTouchUtils.activityOnTouch("bolts", ev)
        return super.dispatchTouchEvent(ev)
    }

    companion object{
        @JvmField var developerMode = false
        var autoPaintEnabled = false

        // Registers a test online push message that uses the given notification style
        fun sendPushStyle(style: Int) {
            // The message is built by string concatenation, and style is inserted twice. It
            // appears as the numeric "style" field and again in the title after the word "style";
            // for example, style 3 yields "style":3 and a title starting "style3 ". pubId comes
            // from Random().nextInt(), which spans the whole Int range including negatives, so
            // repeated calls normally carry different ids.
            val msg =
                "{\"data\":{\"content\":{\"notification\":{\"force\":0,\"icon\":\"https://cdn.app.example/terminal/online/20230131/omHwvx7eUq-pre-finish\",\"img1\":\"https://cdn.app.example/push/online/20230131/C8XRoMGVnw-1675154952.png\",\"img2\":\"https://cdn.app.example/push/online/20230131/C8XRoMGVnw-1675154952.png\",\"img3\":\"https://cdn.app.example/push/online/20230131/C8XRoMGVnw-1675154952.png\",\"img4\":\"https://cdn.app.example/push/online/20230131/C8XRoMGVnw-1675154952.png\",\"img5\":\"https://cdn.app.example/push/online/20230131/C8XRoMGVnw-1675154952.png\",\"img6\":\"https://cdn.app.example/push/online/20230113/PddpPXWsAC-1673607586.png\",\"img7\":\"https://cdn.app.example/push/online/20230131/C8XRoMGVnw-1675154952.png\",\"remindRing\":0,\"remindShock\":0,\"style\":" +
                        style +
                        ",\"subTitle\":\"Click to meet Your Guardian Angel \uD83D\uDC98\nClick to meet Your Guardian Angel \uD83D\uDC98\",\"targetInfo\":{\"targetThemeInfo\":{\"themeKey\":\"\"},\"targetType\":103,\"targetValue\":\"Lf_htWWCt6\"},\"title\":\"" +
                        "style" + style + " February Blessings Thread\u2728\uD83E\uDD8B\uD83D\uDC95\u2728" +
                        "\"}},\"endTime\":\"2030-01-01 00:00:00\",\"groupId\":\"11111111111111111111111111111111\",\"msgType\":1,\"preCondition\":{\"kbActive\":3,\"network\":4},\"pubId\":" +
                        Random().nextInt() +
                        ",\"startTime\":\"2020-01-01 00:00:00\",\"trigCondition\":101,\"trigConditionExtra\":{},\"trigDelay\":0},\"errorCode\":0,\"errorMsg\":\"ok\"}"
            // The JSON travels as a string under the key "msg". PushMsgManager receives it through
            // the "action_reg_msg" action, the same entry point used for registering pushed
            // messages.
            val bundle = Bundle()
            bundle.putString("msg", msg)
            PushMsgManager.onAction("action_reg_msg", bundle)
        }
    }
}
