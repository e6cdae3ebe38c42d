package sdk.network

import sdk.network.data.remote.model.MultiLatencyHostConfig

/**
 * Pairs a host configuration with the DNS answers resolved for it.
 */
data class ResolvedHostResult(
    val hostConfig: MultiLatencyHostConfig,
    val dnsResult: PairDnsResult,
)
