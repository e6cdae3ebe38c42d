/*
 * Looks up the device advertising ID from Google Play services for the given context.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

internal class AdvertisingIdFetcher(private val context: Context) {
    suspend fun fetch(): String {
        @Suppress("DEPRECATION")
        val advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
        // A null ID is returned as an empty string.
        return advertisingIdInfo.id.orEmpty()
    }
}
