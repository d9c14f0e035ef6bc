package com.ixvonix.lib

import com.norsalix.art.utils.FirebaseRemoteConfigManager

/** The product the dialog-style promotion page sells, as remote config names it. */
class PromotionManager {
    companion object {
        fun getProductId(): String =
            FirebaseRemoteConfigManager.getInstance().getString("dialog_promotion_product_id", "6.99usd_unlimitedhints_xmas")
    }
}
