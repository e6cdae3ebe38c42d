package com.garlano.coreprovider.billing.model

/**
 * Amounts are in micros, so 1,990,000 means 1.99 in currencyCode.
 */
internal data class AppSkuPrice(
    val sku: String,
    val priceMicros: Long,
    val currencyCode: String,
)
