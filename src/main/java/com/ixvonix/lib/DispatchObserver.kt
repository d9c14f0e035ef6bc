package com.ixvonix.lib

import androidx.lifecycle.Observer

/** Observers of the event screens, told apart by kind. */
class DispatchObserver(private val target: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            3 -> {
                // The journey dialog's items are its stages: they replace the known stages, and
                // the stage view redraws once the dialog has its views.
                val dialog = target as HalloweenJourneyDialog
                JourneyStage.stages.clear()
                (value as? List<*>)?.filterIsInstance<JourneyStage>()?.let { JourneyStage.stages.addAll(it) }
                if (dialog.view != null) dialog.stageView.refresh()
            }
        }
    }
}
