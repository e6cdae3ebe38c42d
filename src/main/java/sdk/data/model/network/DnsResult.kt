package sdk.data.model.network

/** One lookup: whether it answered, the addresses and how long it took. */
data class DnsResult(
    val host: String,
    val success: Boolean,
    val addresses: List<String>,
    val durationMs: Long,
)
