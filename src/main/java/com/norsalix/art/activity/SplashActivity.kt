package com.norsalix.art.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * The launcher. It hands the launch extras (push targets included) on to the main screen; opened
 * again with key_end_and_finish on a return from the background, it only finishes.
 */
class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!intent.getBooleanExtra("key_end_and_finish", false)) {
            val next = Intent(this, PaintingTaskListActivity::class.java)
            intent.extras?.let { next.putExtras(it) }
            startActivity(next)
        }
        finish()
    }
}
