/*
 * Snapshot of one ad request: its id, whether it initialized and succeeded, an integer error code,
 * a retry flag, its start and duration, the requested and filling network, and the paid value. All
 * fields are vals, so updates are made with copy.
 */
package com.garlano.coreprovider.ads.domain

import java.time.Duration
import java.time.Instant

data class AdRequestLoadMetadata(
    @JvmField val requestUuid: String,
    @JvmField val initialized: Boolean,
    @JvmField val success: Boolean,
    @JvmField val errorCause: Int,
    @JvmField val shouldRetryRequest: Boolean,
    @JvmField val requestStarted: Instant,
    @JvmField val requestDuration: Duration,
    @JvmField val requestedNetwork: AdNetwork2,
    @JvmField val fillNetworkAdapter: String,
    @JvmField val admobKvpFloorParameters: Pair<String, String>? = null,
    @JvmField val paidAdValue: PaidAdValue?
) {
    /**
     * Only errorCause is printed by name. A value of 0 and any unlisted code print as the text
     * null, while 3, for example, prints errorCause=NETWORK_FAILED.
     */
    override fun toString(): String {
        // errorCause codes: 0 none, 1 empty ad unit, 2 exception before request, 3 network failed,
        // 4 blocked by MibeFen, 5 null view
        val errorCauseName = when (errorCause) {
            1 -> "EMPTY_AD_UNIT"
            2 -> "EXCEPTION_BEFORE_REQUEST"
            3 -> "NETWORK_FAILED"
            4 -> "BLOCKED_BY_MIBEFEN"
            5 -> "NULL_VIEW"
            else -> "null"
        }
        return "AdRequestLoadMetadata(requestUuid=$requestUuid, initialized=$initialized, success=$success, " +
            "errorCause=$errorCauseName, shouldRetryRequest=$shouldRetryRequest, requestStarted=$requestStarted, " +
            "requestDuration=$requestDuration, requestedNetwork=$requestedNetwork, " +
            "fillNetworkAdapter=$fillNetworkAdapter, admobKvpFloorParameters=$admobKvpFloorParameters, " +
            "paidAdValue=$paidAdValue)"
    }
}
