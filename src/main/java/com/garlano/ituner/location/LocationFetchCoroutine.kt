package com.garlano.ituner.location

import android.content.Context
import com.garlano.coreprovider.location.LocationProvider
import com.garlano.mytuner.dataprovider.helpers.BroadcastHelper
import com.garlano.mytunerlib.ads.http.coroutines.SyncManager
import com.facebook.appevents.internal.d
import com.google.android.gms.appset.AppSet
import com.google.android.gms.appset.AppSetIdInfo
import kotlinx.coroutines.tasks.await
import sdk.network.NetworkFetcher

/**
 * switchId selects one job: 0 location, 1 session, 2 app set id, 3 time sync; any other value runs
 * NetworkFetcher.fetch.
 */
class LocationFetchCoroutine(private val context: Context, private val switchId: Int) {
	suspend fun run(): Any? = when (switchId) {
		0 -> {
			val provider = LocationProvider(context)
			val location = provider.requestLastLocation().getOrNull()
			if (location != null) {
				LocationHelper.saveLocation(context, location)
				BroadcastHelper.send(context, "com.garlano.mytuner.location.LOCATION_UPDATED")
			}
			Unit
		}
		1 -> {
			SyncManager.getInstance(context).startSession()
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
		3 -> {
			try {
				if (NetworkFetcher.timeSyncRunner == null) {
					NetworkFetcher.timeSyncRunner = d.p(context)
				}
				NetworkFetcher.timeSyncRunner?.sync(false)
				// Skipped when sync throws, so the same runner is reused on the next call.
				NetworkFetcher.timeSyncRunner = null
			} catch (e: Exception) {
				e.toString()
			}
			Unit
		}
		else -> {
			NetworkFetcher.fetch(context)
			Unit
		}
	}
}
