/*
 * Caches the combined network status list for a set of partners, working on the default
 * dispatcher. Each call checks the partners against the last saved ones. If they match, it returns
 * the stored list. Otherwise it gathers statuses from every provider, appends the wrapped mapper's
 * statuses, and saves both the result and the partners for the next call.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatusMapperService
import com.weldedor.android.xmediator.core.internal.CoroutineContextProvider
import com.weldedor.android.xmediator.core.internal.PartnerInfo
import kotlinx.coroutines.withContext

internal class CacheNetworkStatusMapperService(
    private val mapperService: NetworkStatusMapperService,
    private val providers: List<NetworkStatusProvider>,
    private val dispatchers: CoroutineContextProvider,
) : NetworkStatusMapperService {

    private var savedPartners: List<PartnerInfo> = emptyList()
    private var networkStatuses: List<NetworkStatus> = emptyList()

    override suspend fun toNetworksStatus(partners: List<PartnerInfo>): List<NetworkStatus> {
        return withContext(dispatchers.default) {
            val sameData = areSaved(partners)
            if (sameData) {
                networkStatuses
            } else {
                val providersStatuses = providers.map { it.provideFor(partners) }.flatten()
                val defaultNetworkStatuses = mapperService.toNetworksStatus(partners)
                // Provider statuses come before the default ones in the cached list.
                networkStatuses = providersStatuses + defaultNetworkStatuses
                savedPartners = partners
                networkStatuses
            }
        }
    }

    // Same partners in any order count as already cached
    private fun areSaved(partners: List<PartnerInfo>): Boolean =
        savedPartners.size == partners.size && run {
            val tempPartnersList = ArrayList(partners)
            savedPartners.all {
                // Removing one match at a time makes duplicates count. For example, saved [A, A,
                // B] against given [A, B, B] has equal sizes, but the second remove of A finds
                // nothing and returns false.
                tempPartnersList.remove(it)
            }
        }
}
