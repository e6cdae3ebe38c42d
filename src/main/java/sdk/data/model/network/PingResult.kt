/*
 * Holds the outcome of pinging one host and port. Timing fields default to -1, latencies to empty
 * and error to null unless set.
 */
package sdk.data.model.network

data class PingResult(
    val host: String,
    val ipAddress: String?,
    val port: Int,
    val success: Boolean,
    val minMs: Long = -1L,
    val maxMs: Long = -1L,
    val avgMs: Long = -1L,
    val medianMs: Long = -1L,
    val jitterMs: Long = -1L,
    val latencies: List<Long> = emptyList(),
    val error: String? = null
)
