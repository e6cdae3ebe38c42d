/*
 * Resolves the installed version of one adapter, working on the default dispatcher. It tries each
 * candidate class name in order against the known version map, and the first hit wins. Only when
 * none hits does it fall back to reading each candidate's BuildConfig by reflection. If that also
 * fails, it reports the adapter as missing.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.AdapterStatusMapperService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.AdapterInformation
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.AdapterStatus
import com.weldedor.android.xmediator.core.internal.AdapterVersionsProvider
import com.weldedor.android.xmediator.core.internal.CoroutineContextProvider
import kotlinx.coroutines.withContext

internal class ReflectionAdapterStatusMapperService(
    private val adapterVersionsProvider: AdapterVersionsProvider,
    private val dispatchers: CoroutineContextProvider,
) : AdapterStatusMapperService {

    override suspend fun mapStatus(information: AdapterInformation): AdapterStatus {
        return withContext(dispatchers.default) {
            val adapterVersions = adapterVersionsProvider.adapterVersions()
            information.classnames.firstNotNullOfOrNull { mediatedName ->
                adapterVersions[mediatedName]?.let {
                    AdapterStatus.Successful(
                        id = information.id,
                        mediationVersion = it.substringBeforeLast("."),
                        adapterVersion = it,
                    )
                }
            } ?: information.classnames.firstNotNullOfOrNull {
                // Here each classname is used as a package, so the lookup targets
                // "<classname>.BuildConfig".
                tryCheckStatusByClassname(information, it)
            } ?: AdapterStatus.MissingAdapter(id = information.id)
        }
    }

    // Reads the version from the adapter's BuildConfig, first VERSION_NAME, then ADAPTER_VERSION
    private fun tryCheckStatusByClassname(information: AdapterInformation, classname: String): AdapterStatus? =
        try {
            Class.forName("$classname.BuildConfig").getField("VERSION_NAME").get(null) as String
        } catch (t: Throwable) {
            try {
                Class.forName("$classname.BuildConfig").getField("ADAPTER_VERSION").get(null) as String
            } catch (t: Throwable) {
                // A null here lets firstNotNullOfOrNull move on to the next classname.
                null
            }
        }?.let {
            AdapterStatus.Successful(
                id = information.id,
                mediationVersion = it.substringBeforeLast("."),
                adapterVersion = it,
            )
        }
}
