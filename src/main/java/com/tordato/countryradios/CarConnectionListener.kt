package com.tordato.countryradios

import com.garlano.ituner.AppContext

/**
 * Registered in CarConnectionHolder.listeners by the application: on each Android Auto connection
 * change CarConnectionObserver sets the "android_auto" user property on [app]'s analytics.
 */
class CarConnectionListener(@JvmField val app: AppContext)
