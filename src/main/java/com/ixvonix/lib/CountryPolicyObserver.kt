/*
 * Records in CountryPolicy whether the loaded country list contains the given country; the
 * disposable is not kept.
 */
package com.ixvonix.lib

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/** Sets [CountryPolicy.isListedCountry] for [country] from the loaded list. */
class CountryPolicyObserver(private val country: String) : SingleObserver<Set<String>> {
    override fun onSubscribe(d: Disposable) {}
    override fun onSuccess(countries: Set<String>) {
        CountryPolicy.isListedCountry = countries.contains(country)
    }
    /**
     * A failed load leaves the flag unchanged.
     */
    override fun onError(e: Throwable) {}
}
