/*
 * Starts the billing flow for one subscription offer, but only while the activity is resumed, and
 * first makes sure the offer's product details are in the repository's subscription cache.
 */
package com.garlano.coreprovider.billing

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.android.billingclient.api.BillingFlowParams
import com.garlano.coreprovider.billing.model.AppSubscriptionOffer

/**
 * Launches a purchase flow in response to a user request.
 */
internal class PurchaseFlowLauncher(
    private val manager: BillingRepository,
    private val activity: FragmentActivity,
    private val sku: AppSubscriptionOffer
) {
    suspend operator fun invoke() {
        var details = manager.subscriptionCache[sku.sku]

        if (details == null) {
            // On a cache miss this relies on fetchProductDetails filling subscriptionCache; if the
            // entry is still absent, the launch is abandoned silently.
            manager.fetchProductDetails(sku.sku)
            details = manager.subscriptionCache[sku.sku] ?: return
        }

        // Only launch purchase flow in certain lifecycle states
        if (activity.lifecycle.currentState === Lifecycle.State.RESUMED) {
            val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(details)
                .setOfferToken(sku.offerToken)
                .build()

            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(listOf(productDetailsParams))
                .build()

            manager.billingClient.launchBillingFlow(activity, billingFlowParams)
        }
    }
}
