package com.drabenex.xmediator.mediation.vungle

import com.drabenex.xmediator.mediation.vungle.entities.Consent
import com.drabenex.xmediator.mediation.vungle.entities.VungleInitParams

/** The init params in [map]; null when app_id is missing or blank. */
internal fun VungleInitParams.Companion.fromMap(map: Map<String, Any>): VungleInitParams? {
    val appId = map["app_id"] as? String
    return if (appId.isNullOrBlank()) null else VungleInitParams(appId, Consent.fromMap(map))
}
