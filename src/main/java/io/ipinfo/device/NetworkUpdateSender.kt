package io.ipinfo.device

import io.ipinfo.device.models.IPInfo
import io.ipinfo.device.models.SdkInfo
import kotlinx.coroutines.CoroutineScope

// Publishes the IP info to the scope's channel as a WIFI update with ip version 1.
internal fun IpInfoService.sendScopeUpdate(
    ipInfo: IPInfo,
    context: org.chromium.support_lib_boundary.util.b,
): suspend CoroutineScope.() -> Unit? = {
    cellularScope?.let {
        val sdkInfo = SdkInfo.from(context)

        // trySend never suspends; a full or closed channel drops the update.
        it.channel.trySend(
            NetworkUpdate(
                1,
                1,
                AvailableInfo(ipInfo, sdkInfo),
            ),
        )
        // Unit hides the trySend result; a null cellularScope makes the lambda yield null.
        Unit
    }
}

// Publishes the IP info to the dispatcher's channel as a WIFI update with ip version 2.
internal fun IpInfoService.sendDispatcherUpdate(
    ipInfo: IPInfo,
    context: org.chromium.support_lib_boundary.util.b,
): suspend CoroutineScope.() -> Unit? = {
    cellularDispatcher?.let {
        val sdkInfo = SdkInfo.from(context)

        it.channel.trySend(
            NetworkUpdate(
                1,
                2,
                AvailableInfo(ipInfo, sdkInfo),
            ),
        )
        // Likewise, a null cellularDispatcher yields null.
        Unit
    }
}
