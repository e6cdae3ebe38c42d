package sdk.network

import sdk.data.model.network.DnsResult

/**
 * Every lookup is nullable, so consumers must handle any subset missing.
 */
data class PairDnsResult(
    val iPv4Dns: DnsResult?,
    val iPv6Dns: DnsResult?,
    val osDefaultDns: OsDefaultDnsResult?,
)
