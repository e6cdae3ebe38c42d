package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.AdapterInformation
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.AdapterStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.InMemoryMediationRepository
import com.weldedor.android.xmediator.core.internal.CoroutineContextProvider
import kotlinx.coroutines.withContext

/**
 * Keeps each mediator with the status of its own adapter and of the network adapters it names.
 */
class MediationService(
    private val repository: InMemoryMediationRepository,
    private val adapterStatusMapperService: AdapterStatusMapperService,
    private val dispatchers: CoroutineContextProvider,
) {
    suspend fun save(mediator: Mediator, mediatorAdapter: AdapterInformation, networkAdapters: List<AdapterInformation>) {
        withContext(dispatchers.default) {
            val mediatorStatus = adapterStatusMapperService.mapStatus(mediatorAdapter)
            val networkStatuses = networkAdapters.map { adapterStatusMapperService.mapStatus(it) }
            repository.save(MediationInfo(mediator, mediatorStatus, networkStatuses))
        }
    }

    fun getMediations(): List<MediationInfo> = repository.mediations
}

/** A mediator with the status of its adapter and of its networks' adapters. */
data class MediationInfo(
    val mediator: Mediator,
    val status: AdapterStatus,
    val networks: List<AdapterStatus>,
)
