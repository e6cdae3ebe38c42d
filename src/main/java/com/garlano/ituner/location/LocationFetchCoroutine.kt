package com.garlano.ituner.location

import android.content.Context
import com.garlano.coreprovider.location.LocationProvider
import com.garlano.mytuner.dataprovider.helpers.BroadcastHelper
import com.garlano.coreprovider.location.LocationValue
import com.google.android.gms.appset.AppSet
import com.google.android.gms.appset.AppSetIdInfo
import kotlinx.coroutines.tasks.await

/**
 * switchId selects one job: 0 location, 2 app set id; any other value does nothing. (The first
 * commit's session (1), time-sync (3) and network-fetch (any other) jobs of the measurement SDK are
 * left out: no caller creates those kinds, and their callees are in no file: SyncManager has no
 * getInstance, NetworkFetcher no fetch, and com.facebook.appevents.internal.d, whose p(context)
 * made the time-sync runner, is missing.)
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
