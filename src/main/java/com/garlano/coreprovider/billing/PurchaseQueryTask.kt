package com.garlano.coreprovider.billing

import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync

/**
 * Queries the purchases of the product type given by [query].
 */
internal class PurchaseQueryTask(
    private val manager: BillingRepository,
    private val query: QueryPurchasesParams
) {
    suspend operator fun invoke(): PurchasesResult {
        // The result is returned as is, including failed response codes, so the caller must check
        // billingResult.
        return manager.billingClient.queryPurchasesAsync(query)
    }
}
