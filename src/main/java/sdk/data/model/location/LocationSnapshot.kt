package sdk.data.model.location

/** The newest known fix when a measurement ran; all null without one. */
data class LocationSnapshot(
    val latitude: Double?,
    val longitude: Double?,
    val accuracyMeters: Float?,
    val timestamp: Long?,
)
