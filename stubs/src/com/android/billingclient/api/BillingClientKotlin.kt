// Stand-in for Play Billing's Kotlin extensions (com.android.billingclient:billing-ktx).
@file:JvmName("BillingClientKotlinKt")
package com.android.billingclient.api

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult =
    withContext(Dispatchers.IO) { queryProductDetailsNow(params) }

suspend fun BillingClient.queryPurchasesAsync(params: QueryPurchasesParams): PurchasesResult =
    withContext(Dispatchers.IO) { queryPurchasesNow(params) }
