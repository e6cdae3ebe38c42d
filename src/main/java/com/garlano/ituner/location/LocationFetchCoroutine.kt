package com.garlano.ituner.location

import android.content.Context
import com.garlano.coreprovider.location.LocationProvider
import com.garlano.mytuner.dataprovider.helpers.BroadcastHelper
import com.garlano.coreprovider.location.LocationValue
import com.google.android.gms.appset.AppSet
import com.google.android.gms.appset.AppSetIdInfo
import kotlinx.coroutines.tasks.await

/**
 * switchId selects one job: 0 location, 2 app set id; any other value does nothing. (The session,
 * time-sync and network-fetch jobs of the measurement SDK, which no caller starts and whose
 * classes are not in the tree, are left out.)
 */
class LocationFetchCoroutine(private val context: Context, private val switchId: Int) {
	suspend fun run(): Any? = when (switchId) {
		0 -> {
			val provider = LocationProvider(context)
			val location = provider.requestLastLocation().getOrNull()
			if (location != null) {
				LocationHelper.saveLocation(context, LocationValue(location.latitude, location.longitude))
				BroadcastHelper.send(context, "com.garlano.mytuner.location.LOCATION_UPDATED")
			}
			Unit
		}
		2 -> try {
			// This branch returns the id string, or null when the task fails; every other branch
			// returns Unit.
			AppSet.getClient(context).appSetIdInfo.await().let { info ->
				// Developer-scoped ids are used as they are, app-scoped ones get a prefix
				if (info.scope == AppSetIdInfo.SCOPE_DEVELOPER) info.id else "app-${info.id}"
			}
		} catch (e: Exception) {
			null
		}
		else -> Unit
	}
}
