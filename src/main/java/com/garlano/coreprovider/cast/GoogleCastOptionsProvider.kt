/*
 * Supplies the Cast framework's options, reading the receiver application id from a string
 * resource and adding no extra session providers.
 */
package com.garlano.coreprovider.cast

import android.content.Context
import com.tordato.radios.sg.R
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import timber.log.Timber

internal class GoogleCastOptionsProvider : OptionsProvider {
    override fun getCastOptions(context: Context): CastOptions {
        val appId = context.getString(R.string.chromecast_app_id)
        // A missing or empty id is only logged; the builder is still called with the same value.
        if (appId.isNullOrEmpty()) {
            Timber.w("Chromecast identifier not found!")
        }

        return CastOptions.Builder()
            .setReceiverApplicationId(appId)
            .build()
    }

    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? {
        return null
    }
}
