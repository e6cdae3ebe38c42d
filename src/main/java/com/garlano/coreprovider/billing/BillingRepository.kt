/*
 * Wraps a Play Billing client to look up one-time and subscription prices, report completed
 * purchases and tell a caller when the client connects. The billingClient, scope and
 * connectionCallback are assigned from outside: both price lookups return null while scope is
 * unset, and fetchProductDetails also while billingClient is unassigned. Prices found by
 * fetchPrice, and by PurchaseFlowLauncher2, go into oneTimeCache, which purchasesUpdatedListener
 * reads to report a bought product together with its price. Listeners inherited from
 * BillingService receive every result through notifyPurchase, both for fresh purchases and for
 * owned products restored after a connection.
 */
package com.garlano.coreprovider.billing

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import com.garlano.coreprovider.billing.model.AppSkuPrice
import com.garlano.coreprovider.billing.model.AppSubscriptionOffer
import com.garlano.coreprovider.billing.model.PricingPhase
import com.garlano.android.fragment.TunesDatabaseAccessor
import com.garlano.ituner.AppContext
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BillingRepository(
    private val preferences: AppContext,
    productList: List<String>,
    private val storeKey: String
) : BillingService() {
 
    /**
     * Must be assigned before isConnected can be true; fetchPrice and PurchaseFlowLauncher2 expect
     * it to be assigned already.
     */
    lateinit var billingClient: BillingClient
    /**
     * Scope both price lookups run their queries in; while it is null they return null without
     * querying.
     */
    var scope: CoroutineScope? = null
    /**
     * Runs on the main thread after a connection once billingClient is assigned, whether or not
     * the client reports ready.
     */
    var connectionCallback: (() -> Unit)? = null
    val context: AppContext get() = preferences
    val publicKey: String get() = storeKey
 
    /**
     * A set, so duplicate ids collapse and the membership test in purchasesUpdatedListener stays
     * cheap.
     */
    internal val productIds = productList.toSet() 
    /**
     * One-time prices by product id; only prices that were found are stored, so a miss is queried
     * again on the next call.
     */
    internal val oneTimeCache = ConcurrentHashMap<String, AppSkuPrice>()
    /**
     * Latest subscription ProductDetails per id, stored even when the product turns out to have no
     * offer.
     */
    internal val subscriptionCache = ConcurrentHashMap<String, ProductDetails>()
    private val databaseAccessor = TunesDatabaseAccessor(this, 7)

    /** The connection listener: TunesDatabaseAccessor variant 7 runs [onConnected] on a connection. */
    val billingClientStateListener: BillingClientStateListener get() = databaseAccessor

    /** On a connection, tells the connection callback and restores an owned product as bought. */
    internal suspend fun onConnected(scope: CoroutineScope) {
        checkReadyAndNotify()
        // Only a result of exactly true, not false or null, reports a restored purchase, and it
        // carries no price.
        if (ActivePurchasesCheck(this)(scope) == true) {
            notifyPurchase(null, true)
        }
    }

    /** A bought product of productIds is acknowledged and reported with its known price. */
    val purchasesUpdatedListener = PurchasesUpdatedListener { result, purchases ->
        if (result.responseCode != BillingClient.BillingResponseCode.OK || purchases == null) return@PurchasesUpdatedListener
        for (purchase in purchases) {
            // A purchase counts under the first of its product ids that is in productIds;
            // purchases for other products are skipped.
            val product = purchase.products.firstOrNull { it in productIds } ?: continue
            // Pending purchases are neither acknowledged nor reported.
            if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) continue
            if (!purchase.isAcknowledged) {
                val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                // The acknowledgement result is ignored; the purchase is reported right away
                // either way.
                billingClient.acknowledgePurchase(params) {}
            }
            // The price is null when nothing has cached this product yet, for example when
            // fetchPrice never ran for it.
            notifyPurchase(oneTimeCache[product], false)
        }
    }

    private fun notifyPurchase(price: AppSkuPrice?, restored: Boolean) {
        // Iterating a copy lets a listener add or remove listeners during its callback without
        // disturbing the loop.
        for (listener in listeners.toList()) listener.onPurchaseResult(price, restored)
    }

    /**
     * The initialization test comes first so that reading isReady cannot throw on an unassigned
     * lateinit.
     */
    override val isConnected: Boolean
       get() = ::billingClient.isInitialized && billingClient.isReady
 
  override suspend fun fetchProductDetails(productId: String): AppSubscriptionOffer? {
        if (!::billingClient.isInitialized) return null
        if (billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).responseCode != BillingClient.BillingResponseCode.OK) {
            return null
        }

        // When scope is null the ?.await() is skipped and the method returns null.
        return scope?.async(Dispatchers.Default) {
            val params = QueryProductDetailsParams.newBuilder()
                .setProductList(
                    listOf(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(productId)
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build()
                    )
                )
                .build()

            val result = billingClient.queryProductDetails(params)
            // Only SERVICE_UNAVAILABLE ends early here; other failures go on to the list check
            // below and give null if no details came back.
            if (result.billingResult.responseCode == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE) {
                return@async null
            }

            val productDetails = result.productDetailsList?.firstOrNull() ?: return@async null
            // Cached before the offer check, so products without any offer are cached too.
            subscriptionCache[productId] = productDetails

            // Only the first offer is used; a product with no offers gives null.
            val offerDetails = productDetails.subscriptionOfferDetails?.firstOrNull() ?: return@async null
            
            // Amounts stay in micros, e.g. 4990000 for a price of 4.99 in currencyCode.
            val phases = offerDetails.pricingPhases.pricingPhaseList.map { phase ->
                PricingPhase(
                    billingCycleCount = phase.billingCycleCount,
                    priceMicros = phase.priceAmountMicros,
                    currencyCode = phase.priceCurrencyCode,
                    formattedPrice = phase.formattedPrice,
                    billingPeriodIso = phase.billingPeriod
                )
            }

            AppSubscriptionOffer(
                sku = productId,
                basePlanId = offerDetails.basePlanId,
                offerId = offerDetails.offerId,
                offerToken = offerDetails.offerToken,
                pricingPhases = ArrayList(phases)
            )
        }?.await()
    }
 
    private suspend fun checkReadyAndNotify() {
        // isReady is null only when billingClient is unassigned, and only then is the callback
        // skipped.
        val isReady: Boolean? = coroutineScope {
            withContext(Dispatchers.IO) {
                if (::billingClient.isInitialized) billingClient.isReady else null
            }
        }
 
        // Listener callbacks are delivered on the main thread
        if (isReady != null) {
            GlobalScope.launch(Dispatchers.Main) {
                connectionCallback?.invoke()
            }
        }
    }
       override suspend fun fetchPrice(sku: String): AppSkuPrice? {
        // A cache hit returns without needing a scope or a query.
        oneTimeCache[sku]?.let { return it }

        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(sku)
            .setProductType(BillingClient.ProductType.INAPP)
            .build()

        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(listOf(product))
            .build()

        // Without a scope nothing is queried or cached.
        val currentScope = scope ?: return null
        val appSkuPrice = currentScope.async(Dispatchers.Default) { 
            // Missing details, or a product with no one-time offer such as a subscription, end in
            // null.
            billingClient.queryProductDetails(params).productDetailsList?.firstOrNull()?.let { details ->
                details.oneTimePurchaseOfferDetails?.let { price ->
                    return@async AppSkuPrice(price.priceAmountMicros, sku, price.priceCurrencyCode)
                }
            }
            return@async null
        }.await()
        // Null results are not cached, so a later call tries again.
        if (appSkuPrice != null) {
            oneTimeCache[sku] = appSkuPrice
        }
        return appSkuPrice
    }

    companion object
}
