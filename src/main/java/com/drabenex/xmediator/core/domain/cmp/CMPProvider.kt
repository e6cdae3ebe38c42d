package com.drabenex.xmediator.core.domain.cmp

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.core.Either
import java.lang.ref.WeakReference
import kotlinx.coroutines.Deferred

/** A consent-management platform the SDK gathers consent through. */
interface CMPProvider {
    fun getCMPName(): String?

    fun getCMPVersion(): String?

    fun canRequestAds(activity: WeakReference<Activity>, application: Application): Boolean

    suspend fun gatherConsentIfRequired(activity: WeakReference<Activity>, application: Application): Either<CMPError, *>

    fun requestConsentInfoUpdate(
        activity: WeakReference<Activity>,
        application: Application,
        params: CMPParams,
    ): Deferred<Either<CMPError, *>>
}
