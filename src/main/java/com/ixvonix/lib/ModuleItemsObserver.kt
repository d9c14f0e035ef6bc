package com.ixvonix.lib

import android.content.Intent
import androidx.lifecycle.Observer
import com.norsalix.art.activity.ModuleDetailActivity
import com.norsalix.art.activity.PaintingTaskListActivity
import com.norsalix.art.model.GoToThemeIntentType
import com.norsalix.art.model.PaintingTaskBrief
import kotlin.jvm.internal.Ref

/**
 * Completes a preloaded theme's intents once its module's items have loaded: the item with the
 * theme's key gets the Direct intent (its detail), then the observer stops.
 */
class ModuleItemsObserver(
    private val themeKey: String,
    private val intents: LinkedHashMap<GoToThemeIntentType, Intent>,
    private val moduleType: Int,
    private val activity: PaintingTaskListActivity,
    private val moduleKey: String,
    private val processIntent: Intent,
    private val holder: Ref.ObjectRef<ModuleViewModel>
) : Observer<Resource<List<PaintingTaskBrief>>> {
    override fun onChanged(value: Resource<List<PaintingTaskBrief>>) {
        if (value.status != LoadState.SUCCESS) return
        value.data?.lastOrNull { it.id == themeKey }?.let {
            intents[GoToThemeIntentType.Direct] = ModuleDetailActivity.createTaskIntent(activity, moduleType, moduleKey, it)
        }
        holder.element?.getTasks()?.removeObserver(this)
    }
}
