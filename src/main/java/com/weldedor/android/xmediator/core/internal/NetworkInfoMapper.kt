package com.weldedor.android.xmediator.core.internal

import android.net.NetworkInfo
import java.util.Locale

/** Reads the connection type field of network reports from the active NetworkInfo. */
internal object NetworkInfoMapper {
    @Suppress("DEPRECATION")
    fun toInfoMap(networkInfo: NetworkInfo?): Map<String, Any> =
        if (networkInfo?.isConnected == true) {
            mapOf(ReportField.CONNECTION_TYPE.name.lowercase(Locale.US) to networkInfo.typeName.uppercase(Locale.US))
        } else {
            ConnectionInfoFactory.create(ConnectionStatus.UNAVAILABLE)
        }
}

/** Whether a connection is there, as network reports name it. */
internal enum class ConnectionStatus { UNAVAILABLE }

/** The connection type field of a network report for a connection status. */
internal object ConnectionInfoFactory {
    fun create(status: ConnectionStatus): Map<String, Any> =
        mapOf(ReportField.CONNECTION_TYPE.name.lowercase(Locale.US) to status.name)
}
