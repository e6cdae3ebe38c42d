/*
 * Keeps a de-duplicated list of main-thread listeners and declares the lookups that subclasses
 * must provide; getInstance returns the shared repository held by the application context.
 */
package com.garlano.coreprovider.billing

import com.garlano.coreprovider.billing.model.AppSkuPrice
import com.garlano.ituner.MainThreadPoster

/**
 * Base class for billing services; keeps the registered listeners.
 */
abstract class BillingService {

    val listeners = arrayListOf<MainThreadPoster>()

    fun addListener(listener: MainThreadPoster) {
        // Adding a listener twice leaves a single entry.
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeListener(listener: MainThreadPoster) {
        listeners.remove(listener)
    }

    abstract val isConnected: Boolean
    /**
     * The Any? return type leaves the detail type to the subclass.
     */
    abstract suspend fun fetchProductDetails(productId: String): Any?
    abstract suspend fun fetchPrice(productId: String): AppSkuPrice?

    companion object {
        @JvmStatic
        fun getInstance(): BillingService = com.garlano.ituner.AppContext.instance.billingRepository
    }
}
