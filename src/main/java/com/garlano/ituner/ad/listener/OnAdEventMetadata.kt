/*
 * Carries an ad event with a required format and load metadata, and prints its type code as a
 * label.
 */
package com.garlano.ituner.ad.listener

import com.garlano.coreprovider.ads.domain.AdFormat2
import com.garlano.coreprovider.ads.domain.AdRequestLoadMetadata

data class OnAdEventMetadata(
    val type: Int,
    val format: AdFormat2,
    val metadata: AdRequestLoadMetadata,
) : AdEvent {

    override fun toString(): String {
        val typeToString = when(type) {
            ADS_LOAD_FINISHED -> "LOAD_FINISHED"
            ADS_IMPRESSED -> "IMPRESSION"
            ADS_PAID -> "PAID"
            else -> "null"
        }
        return "OnAdEventMetadata(type=$typeToString, format=$format, metadata=$metadata)"
    }

    /**
     * These codes reuse OnAdEvent's numbers with other meanings: 3 is PAID here but CLICKED there.
     */
    companion object {
        const val ADS_LOAD_FINISHED = 1
        const val ADS_IMPRESSED = 2
        const val ADS_PAID = 3
    }
}
