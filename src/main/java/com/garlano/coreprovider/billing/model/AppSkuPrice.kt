/*
 * Holds a SKU's price in micros together with its currency code.
 */
package com.garlano.coreprovider.billing.model

data class AppSkuPrice(
    val priceMicros: Long,
    val sku: String,
    val currencyCode: String,
)
