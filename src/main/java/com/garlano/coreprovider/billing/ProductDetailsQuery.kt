package com.garlano.coreprovider.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import com.garlano.coreprovider.billing.model.AppSkuPrice
import timber.log.Timber

/**
 * Fetches the one-time purchase price of [sku] with the given [query].
 * Returns null when the service is unavailable or no offer is found.
 */
internal class ProductDetailsQuery (
    private val manager: BillingRepository,
    private val query: QueryProductDetailsParams,
    private val sku: String
) {
    suspend operator fun invoke(): AppSkuPrice? {
        val result = manager.billingClient.queryProductDetails(query)
        // Only SERVICE_UNAVAILABLE returns early here; other error codes fall through and give
        // null when the details list is null or empty.
        if (result.billingResult.responseCode == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE) return null

        val details = result.productDetailsList?.firstOrNull()
        if (details == null) {
            Timber.w("No product details for $sku")
            return null
        }

        // Products without a one-time offer give null. priceAmountMicros is in millionths: 1990000
        // means 1.99 in priceCurrencyCode.
        val offer = details.oneTimePurchaseOfferDetails ?: return null
        return AppSkuPrice(offer.priceAmountMicros, sku, offer.priceCurrencyCode)
    }
}
