package com.ixvonix.lib

/** Whether the user's country (network, else locale) is one of the listed countries, set at startup. */
object CountryPolicy {
    var isListedCountry = false
    /** Countries under the EU's consent rules (EEA, UK, Switzerland). */
    val countries = setOf(
        "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT",
        "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO", "GB", "CH"
    )
}
