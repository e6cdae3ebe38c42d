/*
 * Receives broadcasts and passes location intents on to a callback. onReceive hands the intent and
 * context to a SharedTaskLambda run through SettingsDefaults.defaults.value, and
 * processLocationIntent filters the intent and forwards its location.
 */
package de.pellatec.truth.components.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.Location
import com.garlano.ituner.LocationIntents
import com.tordato.countryradios.screens.podcasts.SharedTaskLambda
import de.pellatec.truth.LocationCallback2
import de.pellatec.truth.SettingsDefaults

class UpdateReceiver : BroadcastReceiver() {

    suspend fun processLocationIntent(
        intent: Intent,
        fetchSettingsCallback: LocationCallback2
    ): Boolean {
        if (intent.action != "gt_receiver_action") return false
        // Both guards return false, so true means the callback has been invoked with a non-null
        // Location.
        val location: Location = LocationIntents.fromIntent(intent) ?: return false
        fetchSettingsCallback.invoke(location)
        return true
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null context or intent ends the call with no task run.
        context ?: return
        val receivedIntent = intent ?: return
        SettingsDefaults.defaults.value.run(
            SharedTaskLambda(
                this,
                receivedIntent,
                context,
                null,
                6
            )
        )
    }
}
