package com.ixvonix.lib

/** The survey window; its buttons are logged under SurveyWindow_onClick. */
class SurveyDialog : BaseDialogFragment() {
    fun logClick(button: String) = Analytics.logEvent(BundleUtils.bundleOf("button", button), "SurveyWindow_onClick")
}
