/*
 * Holds one ad's paid revenue in micros, so 1_500_000 micros is 1.5 units of currencyCode.
 */
package com.garlano.coreprovider.ads.domain

data class PaidAdValue(
    @JvmField val valueMicros: Long,
    @JvmField val currencyCode: String,
    @JvmField val precision: AdValuePrecision,
    @JvmField val adSdkNetwork: AdNetwork2 = AdNetwork2.ADMOB,
    @JvmField val adSource: String? = null
)
