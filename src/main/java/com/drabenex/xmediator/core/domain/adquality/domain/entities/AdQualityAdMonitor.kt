package com.drabenex.xmediator.core.domain.adquality.domain.entities

/** Watches one ad: start() wraps the ad's listener, canShow() tells whether it may be shown. */
interface AdQualityAdMonitor {
    fun canShow(): Boolean

    fun getAdToShow(): Any?

    fun start(listener: AdQualityAdMonitorListener, initializer: Any?): Any?
}
