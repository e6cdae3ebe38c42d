package com.weldedor.android.xmediator.core.internal

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import java.lang.ref.WeakReference

/** A network the init started: its loader, the partner params it starts with and the load's activity. */
internal class RegisteredNetwork(
    val loader: AdapterLoader,
    private val partnerInit: PartnerInit,
    private val activity: WeakReference<Activity?>,
) {
    /**
     * Starts the network through its loader, which (re)applies the consent and user properties, as
     * each instance load does; the instance's configuration adds nothing to the network's start.
     */
    suspend fun initialize(application: Application, configuration: AdapterConfiguration): Either<AdapterLoadError, Unit> =
        loader.initialize(partnerInit, application, activity)
}
