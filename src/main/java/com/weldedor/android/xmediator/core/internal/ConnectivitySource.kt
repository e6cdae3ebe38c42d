package com.weldedor.android.xmediator.core.internal

import android.app.Application

/** The platform's view of the network, which ConnectivityMonitor2 observes. */
interface ConnectivitySource {
    fun isConnected(): Boolean

    fun initialize(application: Application)
}
