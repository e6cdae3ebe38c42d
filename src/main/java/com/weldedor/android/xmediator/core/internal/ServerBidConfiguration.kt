/*
 * Holds a bidder's id and name as a value compared by its fields.
 */
package com.weldedor.android.xmediator.core.internal

internal data class ServerBidConfiguration(val bidderId: String, val bidderName: String)
