/*
 * Carries one ad lifecycle event as an integer type code from the companion constants, with an
 * optional format and paid value, and prints the code as a readable label.
 */
package com.garlano.ituner.ad.listener

import com.garlano.coreprovider.ads.domain.AdFormat2
import com.garlano.coreprovider.ads.domain.PaidAdValue

data class OnAdEvent(
    val type: Int,
    val format: AdFormat2? = null,
    val paidAdValue: PaidAdValue? = null,
) : AdEvent {

    override fun toString(): String {
        // Any code outside 1-5 prints as the text "null", so an unknown type still yields a
        // string.
        val typeToString = when(type) {
            ADS_LOADED -> "LOADED"
            ADS_SHOW -> "SHOW"
            ADS_CLICKED -> "CLICKED"
            ADS_PAID -> "PAID"
            ADS_SHOW_FAILED -> "SHOW_FAILED"
            else -> "null"
        }
        return "OnAdEvent(type=$typeToString, format=$format, paidAdValue=$paidAdValue)"
    }

    companion object {
        const val ADS_LOADED = 1
        const val ADS_SHOW = 2
        const val ADS_CLICKED = 3
        const val ADS_PAID = 4
        const val ADS_SHOW_FAILED = 5
    }
}
