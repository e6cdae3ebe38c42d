/*
 * Data holder for one feature: its country properties, geometry and bounds list.
 */
package sdk.network

data class GeoFeature(
    val type: String = "Feature",
    val properties: CountryProperties,
    val geometry: com.android.billingclient.ktx.a,
    val bounds: List<*>,
)
