/*
 * Carries a failed country load as a code and a numeric type. toString names types 1 to 3.
 */
package com.tordato.countryradios.screens.podcasts

data class CountryError(val countryCode: String, val type: Int) : PodcastsCallbacks {
    override fun toString(): String {
        // Any type outside 1 to 3, such as 0, prints as the literal text "null".
        val typeName = when (type) {
            1 -> "DATABASE_CRASH"
            2 -> "REQUEST_FAILED"
            3 -> "UNKNOWN"
            else -> "null"
        }
        return "Error(countryCode=$countryCode, type=$typeName)"
    }
}
