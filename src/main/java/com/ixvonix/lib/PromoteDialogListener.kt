package com.ixvonix.lib

/** The promote dialog's install click: the library container launches the app or its store page. */
class PromoteDialogListener(private val fragment: PaintingTaskListContainerFragment) : PromoteDialog.Listener {
    override fun onInstallClick(packageName: String) = fragment.launchPromotion(packageName)
}
