/*
 * Lists one module's themes. onCreate reads the module id, title and theme key from the intent
 * that newIntent builds, then observes the module list view model. On each update it picks the
 * module with the matching id, builds a fresh ThemeAdapter over its items and scrolls to the named
 * theme. A tapped row goes through openTheme, which asks PaintingTaskListActivity for the direct
 * intent it would use for that theme.
 */
package com.norsalix.art.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.coloring.book.festival.paint.by.numbers.R
import com.ixvonix.lib.BaseActivity
import com.ixvonix.lib.ClickHandler5
import com.ixvonix.lib.ModuleListViewModel
import com.norsalix.art.model.GoToThemeIntentType
import com.norsalix.art.model.Module
import com.norsalix.art.model.PaintingTaskBrief

/**
 * A module's themes (modules other than painting-task ones open here from the library): one row
 * per theme; a row opens that theme's detail. The theme the caller names is scrolled into view.
 */
class ModuleThemeActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_module_theme)
        findViewById<View>(R.id.iv_module_theme_back).setOnClickListener(ClickHandler5(this, 8))
        findViewById<TextView>(R.id.tv_module_theme_title).text = intent.getStringExtra(EXTRA_MODULE_TITLE)
        val list = findViewById<RecyclerView>(R.id.rv_module_themes)
        list.layoutManager = LinearLayoutManager(this)
        val moduleId = intent.getStringExtra(EXTRA_MODULE_ID)
        val themeKey = intent.getStringExtra(EXTRA_THEME_KEY)
        ViewModelProvider(this).get(ModuleListViewModel::class.java).modules.observe(this) { modules ->
            val module = modules?.firstOrNull { it.id == moduleId } ?: return@observe
            // A new adapter is made on every update, so the scroll below also repeats on every
            // change of the list, not only the first.
            list.adapter = ThemeAdapter(module)
            // indexOfFirst gives -1 when the key is null or absent, and takeIf drops that; a key
            // that matches the third theme scrolls to position 2.
            module.items.indexOfFirst { it.id == themeKey }.takeIf { it >= 0 }?.let { list.scrollToPosition(it) }
        }
    }

    /** Opens the theme as the library does: an event module's theme in its event screen, any other in its detail. */
    private fun openTheme(module: Module, theme: PaintingTaskBrief) {
        // Only this one module is passed as the candidate list, and the Direct entry of the
        // returned map is the intent started.
        startActivity(PaintingTaskListActivity.resolveGoToThemeIntents(this, listOf(module), theme.id, null)[GoToThemeIntentType.Direct])
    }

    /**
     * Inner, so it can reach the activity for Glide and openTheme; the holders keep no view
     * references, so the lookups repeat on every bind.
     */
    private inner class ThemeAdapter(private val module: Module) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = module.items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_module_theme, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val theme = module.items[position]
            holder.itemView.findViewById<TextView>(R.id.tv_module_theme_name).text = theme.title
            Glide.with(this@ModuleThemeActivity).load(theme.preview).into(holder.itemView.findViewById<ImageView>(R.id.iv_module_theme_image))
            // Set on every bind, so a recycled row opens the theme it now shows and not the one it
            // showed before.
            holder.itemView.setOnClickListener { openTheme(module, theme) }
        }
    }

    companion object {
        private const val EXTRA_MODULE_ID = "extra_module_id"
        private const val EXTRA_MODULE_TITLE = "extra_module_title"
        private const val EXTRA_THEME_KEY = "extra_theme_key"

        @JvmStatic
        fun newIntent(context: Context, module: Module, themeKey: String?): Intent =
            Intent(context, ModuleThemeActivity::class.java)
                .putExtra(EXTRA_MODULE_ID, module.id)
                .putExtra(EXTRA_MODULE_TITLE, module.title)
                .putExtra(EXTRA_THEME_KEY, themeKey)
    }
}
