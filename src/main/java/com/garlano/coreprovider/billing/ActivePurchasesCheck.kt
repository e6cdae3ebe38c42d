/*
 * Decides whether the user owns any known product by querying in-app purchases and subscriptions
 * concurrently in the caller's scope. It then checks the combined purchased items against the
 * repository's product ids. The result is true, false, or null when the query fails.
 */
package com.garlano.coreprovider.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import timber.log.Timber

/**
 * Action that checks if the user has any active purchase.
 * Returns null when the in-app purchases query fails.
 */
internal class ActivePurchasesCheck(private val manager: BillingRepository) {
    suspend operator fun invoke(scope: CoroutineScope): Boolean? {
        val start = System.nanoTime()
        val inAppQuery = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        val subQuery = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        // Both tasks are started before either is awaited, so the two queries overlap.
        val inAppQueryTask = scope.async{ PurchaseQueryTask(manager, inAppQuery).invoke() }
        val subQueryTask = scope.async{ PurchaseQueryTask(manager, subQuery).invoke() }
        val inAppResult = inAppQueryTask.await()
        val subsResult = subQueryTask.await()
        Timber.d("Purchases queried in ${System.nanoTime() - start} ns")

        // Only the in-app response code is checked; the subscription list is used as returned.
        if (inAppResult.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            Timber.w("Purchases query failed: ${inAppResult.billingResult.responseCode}")
            return null
        }

        val purchases = subsResult.purchasesList.plus(inAppResult.purchasesList)

        // Pending purchases are skipped, and an empty combined list yields false.
        return purchases
            .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
            .flatMap { it.products }
            .any { it in manager.productIds }
    }
}
