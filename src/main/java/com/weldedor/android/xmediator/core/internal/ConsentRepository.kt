package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.domain.consent.EconomicArea

/** Where the consent handed on to the networks comes from. */
internal interface ConsentRepository {
    suspend fun consentSource(): ConsentSource
}

/** The consent the app gave and the economic area it applies in (null when unknown). */
internal data class ConsentSource(
    val consent: ConsentInformation,
    val economicArea: EconomicArea?,
)
