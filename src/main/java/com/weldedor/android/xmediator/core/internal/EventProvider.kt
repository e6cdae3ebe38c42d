package com.weldedor.android.xmediator.core.internal

import android.app.Application

/**
 * A source of device, software, network or session fields added to reports. ProviderRegistry
 * starts the providers with the application and collects their fields at the requested detail.
 */
interface EventProvider {
    fun initialize(application: Application)

    fun close()

    fun collect(request: InfoRequest): Map<String, *>
}
