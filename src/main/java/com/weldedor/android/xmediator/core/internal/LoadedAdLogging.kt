package com.weldedor.android.xmediator.core.internal

/** The log category of the loaded-ad registry. */
object AdObjectsLogging {
    @JvmField
    val CATEGORY: String = "AD-OBJECTS"
}

/** The listeners of ad-space loads, as ServiceLocator hands one to each loaded-ad registry and ad-space request. */
class ListenerRegistry
