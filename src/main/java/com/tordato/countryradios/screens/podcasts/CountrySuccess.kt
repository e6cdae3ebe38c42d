/*
 * Carries a successful load: its country code and the loaded items.
 */
package com.tordato.countryradios.screens.podcasts

data class CountrySuccess(val countryCode: String, val data: List<Any>) : PodcastsCallbacks {
    override fun toString(): String {
        return "Success(countryCode=$countryCode, data=$data)"
    }
}
