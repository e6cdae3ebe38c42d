/*
 * Turns an adapter's configuration map into the zone id used by both AppLovin adapters. It returns
 * an Either, so bad configuration arrives as a load error value rather than an exception.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

data class AppLovinLoadParams(
    val zoneId: String
) {
    companion object ParamsFactory {
        /** zone_id is required: a missing or blank one gives InvalidConfiguration. */
        fun create(params: Map<String, Any?>): Either<AdapterLoadError, AppLovinLoadParams> {
            // Any non-null value is turned into a string, so a numeric 123 becomes "123".
            val zoneId = params["zone_id"]?.toString()
            return if (zoneId.isNullOrBlank()) AdapterLoadError.InvalidConfiguration.error()
            else AppLovinLoadParams(zoneId).success()
        }
    }
}
