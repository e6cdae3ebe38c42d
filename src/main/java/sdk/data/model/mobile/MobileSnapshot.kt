package sdk.data.model.mobile

/** The mobile network as TelephonyManager reports it (operator, name and data network type). */
data class MobileSnapshot(
    val networkOperator: String?,
    val networkOperatorName: String?,
    val dataNetworkType: Int?,
)
