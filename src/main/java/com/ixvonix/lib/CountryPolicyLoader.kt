package com.ixvonix.lib

import java.util.concurrent.Callable

/** Loads the listed countries off the main thread. */
class CountryPolicyLoader : Callable<Set<String>> {
    override fun call(): Set<String> = CountryPolicy.countries
}
