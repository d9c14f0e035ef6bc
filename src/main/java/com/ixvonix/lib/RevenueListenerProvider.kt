package com.ixvonix.lib

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener

/** Reports each paid ad (MAX revenue, AdMob paid event) to Analytics as "ad_revenue". */
object RevenueListenerProvider {
    class PaidListener : MaxAdRevenueListener, OnPaidEventListener {
        override fun onAdRevenuePaid(ad: MaxAd) = Analytics.logEventWithValue("ad_revenue", ad.adUnitId)

        override fun onPaidEvent(value: AdValue) = Analytics.logEvent("ad_revenue")
    }

    @JvmStatic val paidEventListener = PaidListener()
}
