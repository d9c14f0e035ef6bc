package com.ixvonix.lib

/** The dialog that offers a hint for a rewarded ad; UnlockHintCallback closes it once the ad shows. */
class UnlockHintDialog : BaseDialogFragment()
