/*
 * Builds the honour page in onCreate. It reads the subscription state from the billing view model
 * into isVip, fills a horizontal achievement list through AchievementAdapter, and places the badge
 * list fragment in the lower container.
 */
package com.norsalix.art.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.coloring.book.festival.paint.by.numbers.R
import com.ixvonix.lib.AchievementAdapter
import com.ixvonix.lib.BadgeListFragment
import com.ixvonix.lib.BillingViewModel

/**
 * The honour page: the user's achievements on top (unlocked for subscribers and buyers), the
 * badge quests below. "key_achievement_type" may name the section to open; null opens the page.
 */
class AchievementActivity : AppCompatActivity() {
    @JvmField var hasPurchase = false
    @JvmField var isVip = false
    lateinit var achievementAdapter: AchievementAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_achievement)
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        // isVip is read once here and does not follow later subscription changes while the page is
        // open.
        isVip = ViewModelProvider(this)[BillingViewModel::class.java].isSubscribed()
        achievementAdapter = AchievementAdapter(this)
        findViewById<RecyclerView>(R.id.rv_achievement_list).apply {
            layoutManager = LinearLayoutManager(this@AchievementActivity, RecyclerView.HORIZONTAL, false)
            adapter = achievementAdapter
        }
        // After recreation the fragment manager restores the badge list itself; replacing it again
        // would discard the restored fragment and its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.fl_badge_list, BadgeListFragment()).commit()
        }
    }
}
