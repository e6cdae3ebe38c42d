/*
 * Prepares the parameter maps handed to one mediation network and runs that network's
 * initialization. Each entry point copies the caller's parameters and adds consent values,
 * economic area, adapter toggles and, when the toggle allows, user custom properties on top, then
 * forwards the map to the matching network call. initialize shares one background job among
 * concurrent callers, guarded by loadMutex, and stores its outcome in initResult. Once that
 * outcome is a failure, it is returned to every later caller whose isInitialized check reports
 * false. Every create method also requires the network to be a MediationNetwork.
 */
package com.weldedor.android.xmediator.core.internal

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InitializableNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.XMediatorToggles
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.lang.ref.WeakReference

/**
 * Holds one network for its whole life; consent and user properties are fetched again on each call
 * rather than cached, so a change shows up in the next map built.
 */
internal class AdapterLoader(
    private val network: InitializableNetwork,
    private val contextHolder: CoroutineContextProvider,
    private val settingsSource: ExpirationReporter,
    private val consentRepository: ConsentRepository,
    private val adapterSettings: TimeProvider2,
    private val userPropertiesSource: UserPropertiesManager,
) {

    /**
     * Guards only the check-and-launch of initJob; callers wait on the job after releasing it, so
     * the lock is never held while the network initializes.
     */
    private val loadMutex: Mutex = Mutex()
    /**
     * The initialization job now running or last run; replaced only when it is null or no longer
     * active.
     */
    private var initJob: Job? = null
    /**
     * Written by the job when network.initialize returns, and null until then. Once it holds an
     * Error, initialize returns it without starting a new job.
     */
    private var initResult: Either<AdapterLoadError, Unit>? = null

    suspend fun initialize(
        partnerInit: PartnerInit,
        context: Application,
        activity: WeakReference<Activity?>,
    ): Either<AdapterLoadError, Unit> {
        // Used only for the isInitialized check; the job rebuilds its own map, so consent changes
        // made between the two reads reach network.initialize.
        val parameters: MutableMap<String, Any> = buildParameters(partnerInit)

        // A failing check is returned as is, without reading or touching initResult.
        val isInitialized: Boolean = when (val result = network.isInitialized(parameters, context)) {
            is Either.Error -> return result.error.error()
            is Either.Success -> result.value
        }
        // Order matters: a network that already reports initialized wins even over a cached
        // failure, and the cached failure is checked before any job is started.
        return when {
            isInitialized -> Unit.success()
            // The !! is needed because a mutable property cannot be smart cast; the is-check above
            // already shows it is non-null.
            initResult is Either.Error -> initResult!!
            else -> {
                // A single initialization job is shared; later callers wait for the running one.
                loadMutex.withLock {
                    // Launches when no job exists or the previous one has finished, so after a
                    // successful run a network that again reports not initialized gets a fresh
                    // attempt. An active job is reused.
                    if (initJob == null || initJob?.isActive != true) {
                        // The job runs in a scope built from the background context rather than as
                        // a child of the calling coroutine.
                        initJob = CoroutineScope(contextHolder.backgroundContext.value).launch {
                            initResult = network.initialize(buildParameters(partnerInit), context, activity)
                        }
                    }
                }

                // Joined outside the lock so several callers can wait on the same job at once;
                // each then reads the result that job stored.
                initJob!!.join()
                return initResult!!
            }
        }
    }

    /**
     * Example: params {app_key=k}, hasUserConsent=true, doNotSell=null, no economic area, toggle
     * off and userId "u1" give {app_key=k, com_drabenex_xmediator_has_user_consent=true,
     * adapter_user_id=u1}, plus whatever keys AdapterToggleCollector adds.
     */
    private suspend fun buildParameters(partnerInit: PartnerInit): MutableMap<String, Any> {
        val parameters: Map<String, Any> = partnerInit.params

        val consentSource = consentRepository.consentSource()
        // The copy leaves partnerInit.params unchanged; keys added below overwrite same-named
        // caller keys.
        val availableParams: MutableMap<String, Any> = parameters.toMutableMap()
        // A null consent value adds no key at all, rather than false.
        consentSource.consent.hasUserConsent?.let(block = {
            availableParams[HAS_USER_CONSENT_PARAM] = it
        })
        consentSource.consent.doNotSell?.let(block = {
            availableParams[DO_NOT_SELL_PARAM] = it
        })
        consentSource.consent.isChildDirected?.let(block = {
            availableParams[IS_CHILD_DIRECTED_PARAM] = it
        })
        // The economic area is stored by its value property, not as the object itself.
        consentSource.economicArea?.let(block = {
            availableParams[ECONOMIC_AREA_PARAM] = it.value
        })

        AdapterToggleCollector.addAdapterToggles(availableParams)

        // Read before the toggle check, so the fetch happens even when custom properties are not
        // sent.
        val userProperties = userPropertiesSource.userProperties.get()
        if (XMediatorToggles.sendUserCustomPropertiesToAdapters) {
            availableParams[USER_CUSTOM_PROPERTIES_PARAM] = userProperties.customProperties.all
        }
        
        // Unlike the create methods, initialization parameters carry the user id when one is set.
        userProperties.userId?.let { userId ->
            availableParams[USER_ID_PARAM] = userId
        }
        
        return availableParams
    }


    suspend fun createInterstitialAdapter(
        params: Map<String, Any>,
        application: Application,
        activity: WeakReference<Activity?>,
    ): Either<AdapterLoadError, Any> {
        // Returning early also smart casts network to MediationNetwork for the call at the end; an
        // InitializableNetwork that cannot create adapters gets UnsupportedType.
        if (network !is MediationNetwork) return AdapterLoadError.UnsupportedType.error()
        val consentSource = consentRepository.consentSource()
        val userProperties = userPropertiesSource.userProperties.get()
        // The same consent, toggle and custom property steps as buildParameters are applied to the
        // per-load params, but no user id key is added.
        val availableParams = params.toMutableMap()

        consentSource.consent.hasUserConsent?.let(block = {
            availableParams[HAS_USER_CONSENT_PARAM] = it
        })
        consentSource.consent.doNotSell?.let(block = {
            availableParams[DO_NOT_SELL_PARAM] = it
        })
        consentSource.consent.isChildDirected?.let(block = {
            availableParams[IS_CHILD_DIRECTED_PARAM] = it
        })
        consentSource.economicArea?.let(block = {
            availableParams[ECONOMIC_AREA_PARAM] = it.value
        })

        AdapterToggleCollector.addAdapterToggles(availableParams)

        if (XMediatorToggles.sendUserCustomPropertiesToAdapters) {
            availableParams[USER_CUSTOM_PROPERTIES_PARAM] = userProperties.customProperties.all
        }

        return network.createInterstitialAdapter(
            params = availableParams,
            context = application,
            activity = activity
        )
    }

    suspend fun createNativeAdapter(
        params: Map<String, Any>,
        application: Application,
        activity: WeakReference<Activity?>,
    ): Either<AdapterLoadError, Any> {
        // Same steps as createInterstitialAdapter; only the network call at the end differs.
        if (network !is MediationNetwork) return AdapterLoadError.UnsupportedType.error()
        val consentSource = consentRepository.consentSource()
        val userProperties = userPropertiesSource.userProperties.get()
        val availableParams = params.toMutableMap()

        consentSource.consent.hasUserConsent?.let(block = {
            availableParams[HAS_USER_CONSENT_PARAM] = it
        })
        consentSource.consent.doNotSell?.let(block = {
            availableParams[DO_NOT_SELL_PARAM] = it
        })
        consentSource.consent.isChildDirected?.let(block = {
            availableParams[IS_CHILD_DIRECTED_PARAM] = it
        })
        consentSource.economicArea?.let(block = {
            availableParams[ECONOMIC_AREA_PARAM] = it.value
        })

        AdapterToggleCollector.addAdapterToggles(availableParams)

        if (XMediatorToggles.sendUserCustomPropertiesToAdapters) {
            availableParams[USER_CUSTOM_PROPERTIES_PARAM] = userProperties.customProperties.all
        }

        return network.createNativeAdapter(
            params = availableParams,
            context = application,
            activity = activity
        )
    }

    suspend fun createRewardedAdapter(
        params: Map<String, Any>,
        application: Application,
        activity: WeakReference<Activity?>,
    ): Either<AdapterLoadError, Any> {
        // Same check and map building as the interstitial path, ending in createRewardedAdapter.
        if (network !is MediationNetwork) return AdapterLoadError.UnsupportedType.error()

        val consentSource = consentRepository.consentSource()
        val userProperties = userPropertiesSource.userProperties.get()
        val availableParams = params.toMutableMap()

        consentSource.consent.hasUserConsent?.let(block = {
            availableParams[HAS_USER_CONSENT_PARAM] = it
        })
        consentSource.consent.doNotSell?.let(block = {
            availableParams[DO_NOT_SELL_PARAM] = it
        })
        consentSource.consent.isChildDirected?.let(block = {
            availableParams[IS_CHILD_DIRECTED_PARAM] = it
        })
        consentSource.economicArea?.let(block = {
            availableParams[ECONOMIC_AREA_PARAM] = it.value
        })

        AdapterToggleCollector.addAdapterToggles(availableParams)

        if (XMediatorToggles.sendUserCustomPropertiesToAdapters) {
            availableParams[USER_CUSTOM_PROPERTIES_PARAM] = userProperties.customProperties.all
        }

        return network.createRewardedAdapter(
            params = availableParams,
            context = application,
            activity = activity
        )
    }

    suspend fun createAppOpenAdapter(
        params: Map<String, Any>,
        application: Application,
        activity: WeakReference<Activity?>,
    ): Either<AdapterLoadError, Any> {
        // The map is built differently from the other create methods. Consent goes through a
        // ConsentConfiguration with no GPP section, toggles come from XMediatorToggles.all instead
        // of AdapterToggleCollector, and neither user custom properties nor a user id are added.
        if (network !is MediationNetwork) return AdapterLoadError.UnsupportedType.error()
        
        val consentSource = consentRepository.consentSource()
        val consent = ConsentConfiguration(
            hasUserConsent = consentSource.consent.hasUserConsent,
            doNotSell = consentSource.consent.doNotSell,
            economicArea = consentSource.economicArea,
            isChildDirected = consentSource.consent.isChildDirected,
            gppSection = null,
        )
        val consentParams: MutableMap<String, Any> = mutableMapOf()
        consent.hasUserConsent?.let(block = {
            consentParams[HAS_USER_CONSENT_PARAM] = it
        })
        consent.doNotSell?.let(block = {
            consentParams[DO_NOT_SELL_PARAM] = it
        })
        consent.isChildDirected?.let(block = {
            consentParams[IS_CHILD_DIRECTED_PARAM] = it
        })
        consent.economicArea?.let(block = {
            consentParams[ECONOMIC_AREA_PARAM] = it.value
        })
        val paramsWithConsent: MutableMap<String, Any> = params.toMutableMap()
        // putAll lets consent values replace any same-named keys the caller passed, as in the
        // other paths.
        paramsWithConsent.putAll(consentParams)

        // A second copy; the toggle flags below are written into it, leaving paramsWithConsent
        // untouched.
        val parameters: MutableMap<String, Any> = paramsWithConsent.toMutableMap()
        
        // Every enabled adapter toggle is forwarded as a flag.
        XMediatorToggles.all
            .filter { it.startsWith("adapter_") }
            .forEach { parameters[it] = true }

        // By this point, every toggle name starting with adapter_ has replaced any same-named
        // caller or consent entry with true.
        return network.createAppOpenAdapter(
            params = parameters,
            context = application,
            activity = activity
        )
    }

    suspend fun createBannerAdapter(
        size: Banner.Size,
        params: Map<String, Any>,
        application: Application,
        activity: WeakReference<Activity?>,
    ): Either<AdapterLoadError, Any> {
        if (network !is MediationNetwork) return AdapterLoadError.UnsupportedType.error()

        // BannerSize.from turns the public Banner.Size into the domain size the network call
        // takes, before any consent or property reads.
        val bannerSize = BannerSize.from(size)
        val consentSource = consentRepository.consentSource()
        val userProperties = userPropertiesSource.userProperties.get()
        val availableParams = params.toMutableMap()

        consentSource.consent.hasUserConsent?.let(block = {
            availableParams[HAS_USER_CONSENT_PARAM] = it
        })
        consentSource.consent.doNotSell?.let(block = {
            availableParams[DO_NOT_SELL_PARAM] = it
        })
        consentSource.consent.isChildDirected?.let(block = {
            availableParams[IS_CHILD_DIRECTED_PARAM] = it
        })
        consentSource.economicArea?.let(block = {
            availableParams[ECONOMIC_AREA_PARAM] = it.value
        })

        AdapterToggleCollector.addAdapterToggles(availableParams)

        if (XMediatorToggles.sendUserCustomPropertiesToAdapters) {
            availableParams[USER_CUSTOM_PROPERTIES_PARAM] = userProperties.customProperties.all
        }

        // The converted size is passed as its own argument, not as an entry in the parameter map.
        return network.createBannerAdapter(
            size = bannerSize,
            params = availableParams,
            context = application,
            activity = activity
        )
    }

    /**
     * Keys under which values are put into adapter parameter maps. USER_ID_PARAM is used only by
     * buildParameters, and USER_CUSTOM_PROPERTIES_PARAM is never set on the app-open path.
     */
    companion object {
        private const val DO_NOT_SELL_PARAM = "com_drabenex_xmediator_do_not_sell"
        private const val HAS_USER_CONSENT_PARAM = "com_drabenex_xmediator_has_user_consent"
        private const val IS_CHILD_DIRECTED_PARAM = "com_weldedor_xmediator_is_child_directed"
        private const val ECONOMIC_AREA_PARAM = "com_drabenex_xmediator_economic_area"
        private const val USER_ID_PARAM = "adapter_user_id"
        private const val USER_CUSTOM_PROPERTIES_PARAM =
            "adapter_user_custom_properties"
    }
}
