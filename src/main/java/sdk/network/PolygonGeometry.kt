package sdk.network

import com.android.billingclient.ktx.a

/**
 * Polygon geometry
 */
internal data class PolygonGeometry(
    val coordinates: ArrayList<Any?>,
) : a()
