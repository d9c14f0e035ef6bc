package com.ixvonix.lib

import androidx.lifecycle.Observer
import com.norsalix.art.model.Module

/** Keeps the fetched modules on the library container, where theme clicks resolve their intents; kind tags the call site. */
class ModuleObserver(private val fragment: PaintingTaskListContainerFragment, private val kind: Int) : Observer<List<Module>?> {
    override fun onChanged(value: List<Module>?) {
        fragment.modules = value
    }
}
