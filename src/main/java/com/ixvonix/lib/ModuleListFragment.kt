/*
 * Shows the modules from ModuleListViewModel as a list of titles and opens a module, or its theme
 * list, on tap. Each emission of the modules redraws the list and toggles the empty view. If the
 * arguments still carry target keys, it also opens that target. The view model is scoped to the
 * fragment, so a recreated view receives the last list again.
 */
package com.ixvonix.lib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.activity.ModuleDetailActivity
import com.norsalix.art.activity.ModuleThemeActivity
import com.norsalix.art.activity.PaintingTaskListActivity
import com.norsalix.art.model.GoToThemeIntentType
import com.norsalix.art.model.Module
import com.norsalix.art.view.ListNoDataView

/** The module tab: the library's modules by title; a tap opens the module's pictures. */
class ModuleListFragment : Fragment() {
    lateinit var swipeLayout: SwipeRefreshLayout
    lateinit var moduleListViewModel: ModuleListViewModel
    private lateinit var rvModuleList: RecyclerView
    private lateinit var ivScrollToTop: AppCompatImageView
    /**
     * Empty until the first emission, so the adapter shows no rows before the fetch returns.
     */
    private var modules: List<Module> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_module_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        swipeLayout = view.findViewById(R.id.refresh_layout)
        // Pull to refresh is off, yet isRefreshing is still cleared on each emission.
        swipeLayout.isEnabled = false
        rvModuleList = view.findViewById(R.id.rv_module_list)
        rvModuleList.adapter = ModuleAdapter()
        ivScrollToTop = view.findViewById(R.id.iv_scroll_to_top)
        ivScrollToTop.setOnClickListener(ViewClickRouter(this, 19))
        val emptyView = view.findViewById<ListNoDataView>(R.id.empty)
        emptyView.setButtonOnClickListener(ClickRouter(this, 26))
        moduleListViewModel = ViewModelProvider(this).get(ModuleListViewModel::class.java)
        moduleListViewModel.modules.observe(viewLifecycleOwner) {
            modules = it
            swipeLayout.isRefreshing = false
            emptyView.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
            rvModuleList.adapter?.notifyDataSetChanged()
            // A push or the theme guide names a module (subpage) and a theme in it (sub-theme): the theme opens, else the
            // module, once (the keys are dropped after use).
            val args = arguments ?: return@observe
            // Direct wins over Process. When neither resolves, nothing opens, but the keys are
            // still removed, so the last list re-delivered to a recreated view finds no keys.
            val intents = PaintingTaskListActivity.resolveGoToThemeIntents(requireActivity(), it,
                args.getString("key_move_to_sub_theme_key"), args.getString("key_move_to_subpage_key"))
            (intents[GoToThemeIntentType.Direct] ?: intents[GoToThemeIntentType.Process])?.let { intent -> startActivity(intent) }
            args.remove("key_move_to_sub_theme_key")
            args.remove("key_move_to_subpage_key")
        }
        rvModuleList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Any offset away from the top shows the button, and scrollToTop hides it again.
                ivScrollToTop.visibility = if (recyclerView.computeVerticalScrollOffset() != 0) View.VISIBLE else View.GONE
            }
        })
    }

    fun scrollToTop() {
        // This may be called before onViewCreated, when the views are not yet bound.
        if (!this::rvModuleList.isInitialized) return
        rvModuleList.scrollToPosition(0)
        ivScrollToTop.visibility = View.GONE
    }

    private inner class ModuleAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * simple_list_item_1 has a TextView as its root, which onBindViewHolder casts to.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)) {}

        override fun getItemCount() = modules.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val module = modules[position]
            (holder.itemView as TextView).text = module.title
            // The listener is set again on each bind, so a recycled row opens the module it now
            // shows.
            holder.itemView.setOnClickListener {
                val activity = activity ?: return@setOnClickListener
                // An event module lists its themes first, as the first commit's resolveGoToThemeIntents opens it.
                startActivity(if (module.isEventContent()) ModuleThemeActivity.newIntent(activity, module, null) else ModuleDetailActivity.createModuleIntent(activity, module))
            }
        }
    }
}
