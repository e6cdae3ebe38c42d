/*
 * One pricing phase: price in micros, currency, formatted text, billing period and cycle count.
 */
package com.garlano.coreprovider.billing.model

data class PricingPhase(
    val priceMicros: Long,
    val currencyCode: String,
    val formattedPrice: String,
    val billingPeriodIso: String,
    val billingCycleCount: Int,
)
