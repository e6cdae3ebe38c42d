package com.garlano.coreprovider.billing

import ads_mobile_sdk.a7
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import com.garlano.android.fragment.TunesDatabaseAccessor
import com.garlano.coreprovider.billing.model.AppSkuPrice
import com.garlano.coreprovider.billing.model.AppSubscriptionOffer
import com.garlano.coreprovider.billing.model.PricingPhase
import com.garlano.ituner.AppContext
import java.util.concurrent.ConcurrentHashMap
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
 
    internal lateinit var billingClient: BillingClient
    private var scope: io.ktor.http.cio.a? = null
    private var fragmentHelper: TunesDatabaseAccessor? = null
 
    private val productIds = productList.toSet() 
    internal val oneTimeCache = ConcurrentHashMap<String, AppSkuPrice>()
    internal val subscriptionCache = ConcurrentHashMap<String, ProductDetails>()
    private val databaseAccessor = TunesDatabaseAccessor(this, 7)
    private val billingCallback = a7(this, 15)

   
    override fun isConnected(): Boolean {
       // The isInitialized check must run first, because reading an unassigned lateinit property
       // throws instead of returning false.
       return ::billingClient.isInitialized && billingClient.isReady
   }
 
  override suspend fun fetchProductDetails(productId: String): AppSubscriptionOffer? {
        if (!::billingClient.isInitialized) return null
        // Without subscription support on the device, null is returned before any query is made.
        if (billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).responseCode != BillingClient.BillingResponseCode.OK) {
            return null
        }

        // If no scope has been set, the whole call yields null and no query runs.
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
            // Only SERVICE_UNAVAILABLE is filtered here. Other error codes fall through to the
            // empty-list check below and also yield null.
            if (result.billingResult.responseCode == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE) {
                return@async null
            }

            val productDetails = result.productDetailsList?.firstOrNull() ?: return@async null
            // Details are cached before the offers are checked, so a product with no offer is
            // still stored.
            subscriptionCache[productId] = productDetails

            // Only the first offer and its phases are returned. Any further offers are ignored.
            val offerDetails = productDetails.subscriptionOfferDetails?.firstOrNull() ?: return@async null
            
            val phases = offerDetails.pricingPhases.pricingPhaseList.map { phase ->
                PricingPhase(
                    billingCycleCount = phase.billingCycleCount,
                    priceAmountMicros = phase.priceAmountMicros,
                    priceCurrencyCode = phase.priceCurrencyCode,
                    formattedPrice = phase.formattedPrice,
                    billingPeriod = phase.billingPeriod
                )
            }

            AppSubscriptionOffer(
                productId = productId,
                basePlanId = offerDetails.basePlanId,
                offerId = offerDetails.offerId,
                offerToken = offerDetails.offerToken,
                pricingPhases = phases
            )
        }?.await()
    }
 
    private suspend fun checkReadyAndNotify() {
        val isReady: Boolean? = coroutineScope {
            withContext(Dispatchers.IO) {
                // A null result means the client was never created. In that case no listener is
                // notified.
                if (::billingClient.isInitialized) billingClient.isReady else null
            }
        }
 
        // Listener callbacks are delivered on the main thread
        if (isReady != null) {
            // The listener is notified whether isReady is true or false, as long as the client
            // exists.
            GlobalScope.launch(Dispatchers.Main) {
                fragmentHelper?.setupListener()?.onBillingClientSetupFinished()
            }
        }
    }
       override suspend fun fetchPrice(sku: String): AppSkuPrice? {
        // A cached price is returned without querying. Failed lookups are never cached, so they
        // are queried again on every call.
        oneTimeCache[sku]?.let { return it }

        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(sku)
            .setProductType(BillingClient.ProductType.INAPP)
            .build()

        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(listOf(product))
            .build()

        // A missing scope returns null without writing to the cache.
        val currentScope = scope ?: return null
        val appSkuPrice = currentScope.async(Dispatchers.Default) { 
            billingClient.queryProductDetails(params).productDetailsList?.firstOrNull()?.let { details ->
                details.oneTimePurchaseOfferDetails?.let { price ->
                    return@async AppSkuPrice(price.priceAmountMicros, sku, price.priceCurrencyCode)
                }
            }
            return@async null
        }.await()
        if (appSkuPrice != null) {
            oneTimeCache[sku] = appSkuPrice
        }
        return appSkuPrice
    }

    companion object
}
