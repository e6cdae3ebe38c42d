/*
 * Keeps consent in memory and persists only its child-directed flag to a preferences DataStore.
 * Loads fill a missing flag from the store and refresh both the internal and the exposed copy.
 * Updates write or remove the stored flag, then reload. Construction starts a background load.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class ConsentInfoRepository : ConsentEventSink, ConsentRepository {

    private var consentListener: CMPAutomationResult? = null

    /**
     * xmediator internal consent object
     */
    private var consentInformation: ConsentInformation? = null

    /**
     * Consent that is exposed to outside consumers
     */
    private var cachedConsentInformation: ConsentInformation? = null

    private var consentTag: String? = null
    private var dataStore: DataStore<Preferences>? = null

    init {
        // If no DataStore is set when this runs, the loaded consent has a null isChildDirected.
        CoroutineScope(CoroutineContextProvider().default).launch { loadConsentInformation() }
    }

    override fun setConsentListener(listener: CMPAutomationResult) {
        consentListener = listener
    }

    override fun getConsentListener(): CMPAutomationResult? = consentListener

    override fun getConsentTag(): String? = consentTag

    override fun setConsentTag(consentTag: String) {
        this.consentTag = consentTag
    }

    /**
     * Returns a default ConsentInformation until a load or update fills the cache.
     */
    override fun getCachedConsentInformation(): ConsentInformation =
        cachedConsentInformation ?: ConsentInformation()

    override suspend fun clearChildDirected() {
        dataStore?.edit { it.remove(CHILD_DIRECTED_KEY) }
    }

    /**
     * Replays an already known flag into the new store: true writes it, false removes it, and null
     * leaves the store alone.
     */
    override suspend fun setDataStore(dataStore: DataStoreWrapper) {
        this.dataStore = dataStore
        val consent = consentInformation ?: return
        when (consent.isChildDirected) {
            true -> this.dataStore?.edit { PreferenceFlagSetter.setChildDirected(it) }
            false -> clearChildDirected()
            else -> Unit
        }
    }

    override suspend fun loadConsentInformation(): ConsentInformation {
        // With the toggle off, neither cached copy changes.
        if (!XMediatorToggles.isConsentInformationEnabled()) return ConsentInformation()
        // A known in-memory flag skips the store read, so a flag set by updateConsent wins over
        // the persisted one.
        if (consentInformation?.isChildDirected != null) {
            // Cached value. Use it
            return consentInformation!!.also { cachedConsentInformation = it }
        }
        val consent = consentInformation
        // Null when no store is set or the key is absent.
        val childDirected = dataStore?.data?.map { it[CHILD_DIRECTED_KEY] }?.first()
        // On an existing consent only the flag is replaced; otherwise a default consent is built
        // around the flag.
        return (consent?.copy(isChildDirected = childDirected) ?: ConsentInformation(isChildDirected = childDirected))
            .also { consentInformation = it }
            .also { cachedConsentInformation = it }
    }

    /** The consent handed on to the networks; the economic area is not known to the SDK. */
    override suspend fun consentSource(): ConsentSource = ConsentSource(loadConsentInformation(), null)

    override suspend fun updateConsent(consent: ConsentInformation) {
        XMediatorLogger.info(category = InitLogCategory.tag) { describeConsent(consent) }

        consentInformation = consent
        when (consent.isChildDirected) {
            true -> dataStore?.edit { PreferenceFlagSetter.setChildDirected(it) }
            false -> clearChildDirected()
            else -> Unit
        }

        // A non-null flag comes back as given; a null one is filled from the store.
        cachedConsentInformation = loadConsentInformation()
    }

    companion object {
        internal val CHILD_DIRECTED_KEY = booleanPreferencesKey("consent_information_is_child_directed")

        private fun describeConsent(consent: ConsentInformation) = "Consent: $consent"
    }
}
