package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus

/** The integration report's state: nothing before the SDK's init, then each network's status. */
sealed class NetworkInfo {
    object SdkNotInitialized : NetworkInfo()

    data class Loaded(val networks: List<NetworkStatus>) : NetworkInfo()
}

/** The integration report as shared text. */
data class ShareInfo(val text: String) {
    companion object {
        fun from(networkInfo: NetworkInfo) = ShareInfo(
            when (networkInfo) {
                NetworkInfo.SdkNotInitialized -> "SDK not initialized"
                is NetworkInfo.Loaded -> networkInfo.networks.joinToString("\n") { describe(it) }
            }
        )

        fun describe(network: NetworkStatus): String = when (network) {
            is NetworkStatus.Successful -> "${network.name}: adapter ${network.adapterVersion} (mediation ${network.mediationVersion})"
            is NetworkStatus.MissingAdapter -> "${network.name}: adapter missing" + (network.errorMessage?.let { " ($it)" } ?: "")
        }
    }
}
