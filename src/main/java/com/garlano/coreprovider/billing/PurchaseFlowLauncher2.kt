/*
 * Queries product details for the given parameters and, if the activity is in the foreground,
 * opens the Play purchase screen for the first product returned. It relies on the repository's
 * billingClient being assigned, and it stores the product's one-time price in the repository's
 * oneTimeCache so that the purchase listener can report that price once the purchase completes.
 */
package com.garlano.coreprovider.billing

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import com.garlano.coreprovider.billing.model.AppSkuPrice
import timber.log.Timber

class PurchaseFlowLauncher2 (
    private val repository: BillingRepository,
    private val queryParams: QueryProductDetailsParams,
    private val activity: FragmentActivity
) {
    suspend fun launchPurchaseFlow() {
        val billingClient = repository.billingClient
        val productDetailsResult = billingClient.queryProductDetails(queryParams)

        when (productDetailsResult.billingResult.responseCode) {
            // Only SERVICE_UNAVAILABLE gets a message; other failures go on to the details check
            // and end in the log line if no details came back.
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> {
                // A Toast must be shown on the main thread, and this suspend function may be
                // resumed on another one.
                activity.runOnUiThread {
                    Toast.makeText(activity, "Billing service unavailable", Toast.LENGTH_SHORT).show()
                }
                return
            }
        }

        val productDetails = productDetailsResult.productDetailsList?.firstOrNull()

        when (productDetails) {
            null -> {
                Timber.e("ProductDetails not found")
            }
            else -> {
                // Only a RESUMED activity opens the flow; in any other state the method returns
                // with nothing shown.
                when (activity.lifecycle.currentState) {
                    Lifecycle.State.RESUMED -> {
                        // The price is cached under the fixed key "pro_upgrade" whatever product
                        // queryParams named; a subscription has no one-time offer and caches
                        // nothing.
                        productDetails.oneTimePurchaseOfferDetails?.let { offer ->
                            repository.oneTimeCache["pro_upgrade"] = AppSkuPrice(offer.priceAmountMicros, "pro_upgrade", offer.priceCurrencyCode)
                        }

                        val productDetailsParamsList = listOf(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .build()
                        )

                        val billingFlowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(productDetailsParamsList)
                            .build()

                        repository.billingClient.launchBillingFlow(activity, billingFlowParams)
                    }
                    else -> {
                        // Not visible, ignore flow launch
                    }
                }
            }
        }
    }
}
