/*
 * Supplies one extra network status entry for Meta served through the AdMob mediation adapter, or
 * nothing when the debug toggle is off. The entry is built on the default dispatcher. The adapter
 * and SDK versions are read by reflection from their BuildConfig classes. Any failure turns into a
 * missing-adapter status or an "Unknown" version instead of an exception, so callers always get a
 * list back.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus

import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.google.ads.mediation.facebook.BuildConfig
import com.google.ads.mediation.facebook.FacebookMediationAdapter
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import com.weldedor.android.xmediator.core.internal.CoroutineContextProvider
import com.weldedor.android.xmediator.core.internal.PartnerInfo
import kotlinx.coroutines.withContext

internal class MetaViaAdMobNetworkStatusProvider @JvmOverloads constructor(
    private val dispatchers: CoroutineContextProvider,
    private val isMetaViaAdMobDebugEnabled: () -> Boolean =
        {
            XMediatorToggles.isMetaViaAdMobDebugEnabled()
        },
) : NetworkStatusProvider {
    override suspend fun provideFor(partners: List<PartnerInfo>): List<NetworkStatus> {
        return withContext(dispatchers.default) {
            // The toggle is read on every call, so switching it takes effect at once, even though
            // the caching mapper only calls providers when the partners change.
            if (isMetaViaAdMobDebugEnabled().not()) {
                emptyList()
            } else {
                listOf(addMetaViaAdMobAdapter())
            }
        }
    }

    // Yields a Successful status when the adapter class resolves. A ClassNotFoundException gives a
    // MissingAdapter status with no error message and a debug log. Any other exception gives a
    // MissingAdapter status with an error message and a warning log.
    private fun addMetaViaAdMobAdapter() =
        try {
            // Accessing the adapter class checks that the adapter is available
            FacebookMediationAdapter.TAG.let {
                // The version readers never throw, so a Successful status can still carry
                // "Unknown" for either version.
                NetworkStatus.Successful(
                    id = META_VIA_ADMOB_ID,
                    name = META_VIA_ADMOB_NAME,
                    mediationVersion = readSdkVersion(),
                    adapterVersion = readAdapterVersion(),
                )
            }
        } catch (exception: ClassNotFoundException) {
            XMediatorLogger.debug(Category.debuggingSuite) { "MetaViaAdMob adapter not found. Message: ${exception.message}" }
            NetworkStatus.MissingAdapter(
                id = META_VIA_ADMOB_ID,
                name = META_VIA_ADMOB_NAME,
            )
        } catch (exception: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) { retrievalErrorMessage(exception) }
            NetworkStatus.MissingAdapter(
                id = META_VIA_ADMOB_ID,
                name = META_VIA_ADMOB_NAME,
                errorMessage = "Failed to retrieve adapter info.",
            )
        }

    companion object {
        /**
         * The id and the display name are the same string.
         */
        private const val META_VIA_ADMOB_ID = "MetaViaAdMob"
        private const val META_VIA_ADMOB_NAME = "MetaViaAdMob"

        @JvmStatic
        fun sdkVersionErrorMessage(exception: Exception) = "Failed to retrieve MetaViaAdMob SDK version. Message: $exception"

        @JvmStatic
        fun retrievalErrorMessage(exception: Exception) = "MetaViaAdMob adapter retrieval error. Message: $exception"

        @JvmStatic
        fun adapterVersionErrorMessage(exception: Exception) = "Failed to retrieve MetaViaAdMob adapter version. Message: $exception"

        private fun readSdkVersion(): String =
            try {
                // This reads a static field, so the receiver passed to get is null. A missing
                // field or a non-String value is caught and becomes "Unknown".
                com.facebook.ads.BuildConfig::class.java
                    .getField("VERSION_NAME")
                    .get(null) as String
            } catch (exception: Exception) {
                XMediatorLogger.warning(Category.debuggingSuite) { sdkVersionErrorMessage(exception) }
                "Unknown"
            }

        private fun readAdapterVersion(): String =
            try {
                // This BuildConfig is the mediation adapter's own class, imported above, and its
                // ADAPTER_VERSION field is read.
                BuildConfig::class.java
                    .getField("ADAPTER_VERSION")
                    .get(null) as String
            } catch (exception: Exception) {
                XMediatorLogger.warning(Category.debuggingSuite) { adapterVersionErrorMessage(exception) }
                "Unknown"
            }
    }
}
