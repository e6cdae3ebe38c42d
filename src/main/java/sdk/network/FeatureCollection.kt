/*
 * Data holder pairing a collection type label with an untyped feature list.
 */
package sdk.network

import java.util.ArrayList

data class FeatureCollection(
    val type: String,
    val features: ArrayList<*>,
)
