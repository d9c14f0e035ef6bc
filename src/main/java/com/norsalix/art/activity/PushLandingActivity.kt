/*
 * Hosts a PaintingTaskListFragment for the push gift list. onCreate inflates the layout, makes
 * back finish the screen, and adds the fragment with "gallery" as its source and the gift list's
 * key.
 */
package com.norsalix.art.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.coloring.book.festival.paint.by.numbers.R
import com.ixvonix.lib.BaseActivity
import com.ixvonix.lib.BundleUtils
import com.norsalix.art.activity.fragment.PaintingTaskListFragment

/** Where a gift push lands: the push gift list (key ra3KHGX2fm) on its own screen; back closes it. */
class PushLandingActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_push_landing)
        findViewById<View>(R.id.iv_push_landing_back).setOnClickListener { finish() }
        // Only on a first creation: after a recreation the fragment manager restores the fragment
        // itself, and replacing it again would throw away the restored one.
        if (savedInstanceState == null) {
            val fragment = PaintingTaskListFragment().apply { arguments = BundleUtils.bundleOf("from", "gallery", "task_list_key", "ra3KHGX2fm") }
            supportFragmentManager.beginTransaction().replace(R.id.fl_push_landing_content, fragment).commit()
        }
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent = Intent(context, PushLandingActivity::class.java)
    }
}
