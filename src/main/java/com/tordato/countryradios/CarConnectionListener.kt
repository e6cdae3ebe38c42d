package com.tordato.countryradios

import com.garlano.ituner.AppContext

/** Listener in CarConnectionHolder.listeners: the car-connection observer reports to [app]'s analytics. */
class CarConnectionListener(@JvmField val app: AppContext)
