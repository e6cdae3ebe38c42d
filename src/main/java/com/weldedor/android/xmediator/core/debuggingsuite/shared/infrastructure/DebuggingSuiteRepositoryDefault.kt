/*
 * Keeps the debugging suite's shared state and loads its remote configuration. The SDK hands over
 * its init request and its init outcome through the setters; the outcome sets the scope, the
 * network list and the ad-quality settings. init then launches a background call to the debugging
 * suite init API, and setUp spreads the response across the mediation, network, A/B test and
 * placement stores. Status, app details and ad-quality settings are exposed as state flows for
 * observers. An "opened" flag is written to a DataStore once one is supplied.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.ABTestService
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.NetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.PlacementRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.MediationService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.PackageManagerService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.AdapterInformation
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.api.DebuggingSuiteInitApi
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.dto.DebuggingSuiteInitResponseDTO
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.domain.X3MNetworkRepository
import com.weldedor.android.xmediator.core.internal.CoroutineContextProvider
import com.weldedor.android.xmediator.core.internal.DebuggingSuiteInitParameters
import com.weldedor.android.xmediator.core.internal.InitRequest
import com.weldedor.android.xmediator.core.internal.InitResultHolder
import com.weldedor.android.xmediator.core.internal.NetworkInitBatch
import com.weldedor.android.xmediator.core.internal.PartnerInfo
import com.weldedor.android.xmediator.core.internal.UserPropertiesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

internal class DebuggingSuiteRepositoryDefault(
    private val networkRepository: NetworkRepository,
    private val x3MNetworkRepository: X3MNetworkRepository,
    private val abTestService: ABTestService,
    private val mediationService: MediationService,
    private val debuggingSuiteInitApi: DebuggingSuiteInitApi,
    private val userPropertiesService: UserPropertiesManager,
    private val coroutineDispatchers: CoroutineContextProvider,
    private val packageManagerService: PackageManagerService,
    private val placementRepository: PlacementRepository,
) : DebuggingSuiteRepository {
    /**
     * Stays null until setDataStore runs. While it is null, persisting writes nothing and
     * wasDebuggingSuiteOpened reports false.
     */
    private var dataStore: DataStore<Preferences>? = null
    /**
     * Holds an opened mark made before any DataStore exists, so that setDataStore can write it
     * later.
     */
    private var debuggingSuiteOpenedFlag: Boolean? = null
    /**
     * init does nothing while this is null, so setInitializationRequest must be called first.
     */
    private var initializationRequest: InitRequest? = null
    private val appDetailsState: MutableStateFlow<InitResultHolder?> = MutableStateFlow(null)
    override val appDetails: Flow<InitResultHolder?> = appDetailsState
    /**
     * setInitializationResult moves this to SdkSucceeded or SdkFailed. init moves it to
     * Initializing and then to Succeeded or Failed.
     */
    private val initializationStatusState: MutableStateFlow<InitializationStatus> = MutableStateFlow(InitializationStatus.SdkNotInitialized)
    override val initializationStatus: Flow<InitializationStatus> = initializationStatusState
    private val adQualityState: MutableStateFlow<PartnerInfo?> = MutableStateFlow(null)
    override val adQualityConfiguration: Flow<PartnerInfo?> = adQualityState
    /**
     * A cold flow, so each collector reads the user properties again at the moment it collects,
     * not once at construction.
     */
    override val userId: Flow<String?> =
        flow {
            emit(userPropertiesService.userProperties.get().userId)
        }

    companion object {
        val debuggingSuiteOpenedKey = booleanPreferencesKey("debugging_suite_opened")
        val loomitScopeName = "mm"
    }

    /**
     * Replaced only by a successful SDK result that carries a non-null scope, so isLoomitScope is
     * true until then.
     */
    private var currentScope = loomitScopeName

    override fun init() {
        XMediatorLogger.debug(Category.debuggingSuite) {
            "Init with request: $initializationRequest and status: ${initializationStatusState.value}"
        }
        initializationRequest?.let { request ->
            if (initializationStatusState.value == InitializationStatus.Initializing || initializationStatusState.value == InitializationStatus.Succeeded) {
                return
            }

            XMediatorLogger.debug(Category.debuggingSuite) { "Initializing Debugging suite" }
            // Set before the launch so that a call made while the coroutine is running hits the
            // guard above.
            initializationStatusState.value = InitializationStatus.Initializing
            // A fresh scope is created on each load and is not tied to any lifecycle or cancelled
            // elsewhere.
            CoroutineScope(coroutineDispatchers.default).launch {
                try {
                    val parameters = DebuggingSuiteInitParameters.from(request, null)
                    val result = debuggingSuiteInitApi.find(parameters)
                    // The stores are filled before Succeeded is published, so observers that see
                    // Succeeded can read complete data.
                    setUp(result)
                    initializationStatusState.value = InitializationStatus.Succeeded
                    XMediatorLogger.debug(Category.debuggingSuite) { "Initialization result set" }
                } catch (e: Throwable) {
                    XMediatorLogger.debug(Category.debuggingSuite) { "Failed to initialize Debugging suite: $e" }
                    initializationStatusState.value = InitializationStatus.Failed
                }
            }
        }
    }

    override fun setDataStore(dataStore: DataStore<Preferences>) {
        this.dataStore = dataStore
        // Replays an opened mark that was recorded before the store arrived.
        debuggingSuiteOpenedFlag?.let { userOpenValue ->
            persistDebuggingSuiteOpened(userOpenValue)
        }
    }

    override fun setDebuggingSuiteOpened() {
        debuggingSuiteOpenedFlag = true
        // The in-memory flag is kept so the mark survives until a DataStore is set, if none exists
        // yet.
        persistDebuggingSuiteOpened(true)
    }

    private fun persistDebuggingSuiteOpened(value: Boolean) {
        // Writes on the IO dispatcher without blocking the caller. When dataStore is null, the
        // safe call skips the edit entirely.
        CoroutineScope(Dispatchers.IO).launch {
            dataStore?.edit {
                it[debuggingSuiteOpenedKey] = value
                XMediatorLogger.info(Category.debuggingSuite) { "Debugging Suite was opened" }
            }
        }
    }

    override fun isLoomitScope(): Boolean = this.currentScope == loomitScopeName

    override suspend fun wasDebuggingSuiteOpened(): Boolean {
        // first() takes the current stored snapshot. A missing store, or a key never written,
        // yields false.
        return dataStore?.data?.first()?.get(debuggingSuiteOpenedKey) ?: false
    }

    override fun setAppDetails(appDetails: InitResultHolder) {
        XMediatorLogger.debug(Category.debuggingSuite) { "Updating InitResultHolder" }
        appDetailsState.value = appDetails
    }

    /**
     * Looks up a fixed manifest meta-data key through the package manager service and returns
     * whatever that service finds.
     */
    override fun getUnityPackageManager(context: Context): String? =
        packageManagerService.getAppInfoMetaDataFrom(context, "com.weldedor.xmediator.UNITY_PACKAGE_VERSION")

    override fun setInitializationRequest(initializationRequest: InitRequest) {
        this.initializationRequest = initializationRequest
    }

    override fun setInitializationResult(result: Either<InitResult.Error, NetworkInitBatch>) {
        when (result) {
            is Either.Success -> {
                // This is a separate status from Succeeded, which only init sets after its own API
                // load.
                initializationStatusState.value = InitializationStatus.SdkSucceeded
                val scope = result.value.scope
                // A null scope leaves the previous scope in place, so an earlier non-null scope
                // persists.
                if (scope != null) {
                    currentScope = scope
                }
                x3MNetworkRepository.save(result.value.networks)
                adQualityState.value = result.value.adQualityConfiguration
            }
            else -> initializationStatusState.value = InitializationStatus.SdkFailed
        }
        XMediatorLogger.debug(Category.debuggingSuite) { "Init settings set" }
    }

    /**
     * Maps the API response to domain models and saves them. Mediators are saved one by one, and
     * then networks, A/B tests and placements are saved in that order.
     */
    private suspend fun setUp(debuggingSuiteInitResponseDTO: DebuggingSuiteInitResponseDTO) {
        val debuggingSuiteInitResponse = debuggingSuiteInitResponseDTO.toDebuggingSuiteInitResponse()
        debuggingSuiteInitResponseDTO.mediators.forEach { mediatorDTO ->
            val mediator = mediatorDTO.toMediator()
            // The mediator's single classname is wrapped in a one-element list. Its adapter
            // information uses the same shape as the network entries.
            val mediatorAdapterInformation =
                AdapterInformation(
                    id = mediatorDTO.id,
                    classnames = listOf(mediatorDTO.classname),
                )
            // One AdapterInformation is built per network entry. For example, a mediator with two
            // network entries is saved with a list of two, each carrying that network's adapter
            // classnames.
            val networkAdapterInformation =
                mediatorDTO.networkClassnames.map {
                    AdapterInformation(
                        id = it.id,
                        classnames = it.adapterClassnames,
                    )
                }
            mediationService.save(mediator, mediatorAdapterInformation, networkAdapterInformation)
        }
        // Reads from the converted response, while the mediators above are read straight from the
        // DTO.
        networkRepository.save(debuggingSuiteInitResponse.networks)
        abTestService.save(debuggingSuiteInitResponse.abTests)
        placementRepository.save(debuggingSuiteInitResponse.placements)
    }
}
