package sdk.network

import sdk.data.model.location.LocationSnapshot

/** Takes each location snapshot the SDK's collector dispatches. */
fun interface LocationSnapshotHandler {
    suspend fun handle(snapshot: LocationSnapshot)
}
