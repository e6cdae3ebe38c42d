package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.ConsentInformation

/**
 * Where the consent the app and the CMP give ends up: the CMP automation result, the consent
 * tag and the child-directed flag, kept for the networks and the requests.
 */
interface ConsentEventSink {
    fun setConsentListener(listener: CMPAutomationResult)

    fun getConsentListener(): CMPAutomationResult?

    fun getConsentTag(): String?

    fun setConsentTag(consentTag: String)

    fun getCachedConsentInformation(): ConsentInformation

    suspend fun clearChildDirected()

    suspend fun setDataStore(dataStore: DataStoreWrapper)

    suspend fun loadConsentInformation(): ConsentInformation

    suspend fun updateConsent(consent: ConsentInformation)
}
