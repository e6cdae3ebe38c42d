/*
 * Maps each partner to a network status on the default dispatcher. It uses the known adapter
 * versions when the partner's class name is listed and otherwise reads the version from the
 * adapter package's BuildConfig by reflection. The result keeps the partners' order and size. A
 * partner whose version can't be found becomes a missing-adapter entry instead of failing the
 * whole list.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatusMapperService
import com.weldedor.android.xmediator.core.internal.AdapterVersionsProvider
import com.weldedor.android.xmediator.core.internal.CoroutineContextProvider
import com.weldedor.android.xmediator.core.internal.PartnerInfo
import kotlinx.coroutines.withContext

internal class ReflectionNetworkStatusMapperService(
    private val adapterVersionsProvider: AdapterVersionsProvider,
    private val dispatchers: CoroutineContextProvider,
) : NetworkStatusMapperService {

    override suspend fun toNetworksStatus(partners: List<PartnerInfo>): List<NetworkStatus> {
        return withContext(dispatchers.default) {
            val adapterVersions = adapterVersionsProvider.adapterVersions()
            toNetworkStatus(partners, adapterVersions)
        }
    }

    private fun toNetworkStatus(partners: List<PartnerInfo>, adapterVersions: Map<String, String>): List<NetworkStatus> =
        partners.map {
            // The lookup uses the partner's full class name as the key.
            val version = adapterVersions[it.className]
            if (version == null) {
                try {
                    // Stripping the last segment turns a class name into its package. For example,
                    // "com.x.y.Adapter" becomes "com.x.y", so the lookup targets
                    // "com.x.y.BuildConfig".
                    val className = it.className.substringBeforeLast(".")
                    val integrationVersion =
                        Class
                            .forName("$className.BuildConfig")
                            .getField("VERSION_NAME")
                            .get(null) as String
                    NetworkStatus.Successful(
                        id = it.id,
                        name = it.name,
                        mediationVersion = integrationVersion.substringBeforeLast("."),
                        adapterVersion = integrationVersion,
                    )
                } catch (t: Throwable) {
                    // Any Throwable, including a missing class or field or a failed cast, marks
                    // only this partner as missing.
                    NetworkStatus.MissingAdapter(
                        id = it.id,
                        name = it.name,
                    )
                }
            } else {
                NetworkStatus.Successful(
                    id = it.id,
                    name = it.name,
                    mediationVersion = version.substringBeforeLast("."),
                    adapterVersion = version,
                )
            }
        }
}
