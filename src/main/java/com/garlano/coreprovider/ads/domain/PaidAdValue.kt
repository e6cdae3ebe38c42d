package com.garlano.coreprovider.ads.domain

/**
 * valueMicros is in millionths of currencyCode: 2_500_000 is 2.5.
 */
data class PaidAdValue(
    val valueMicros: Long,
    val currencyCode: String,
    val precision: AdValuePrecision,
    val adSdkNetwork: AdNetwork2 = AdNetwork2.ADMOB,
    val adSource: String? = null
)
