package com.garlano.coreprovider.ads.network

import com.garlano.coreprovider.ads.domain.AdNetwork2
import com.garlano.coreprovider.ads.domain.AdValuePrecision
import com.garlano.coreprovider.ads.domain.PaidAdValue
import com.drabenex.xmediator.core.api.entities.ImpressionData
import kotlin.math.roundToLong

/**
 * An XMediator impression's revenue as the app's [PaidAdValue]: the revenue of one impression in
 * USD (0.0025 is 2_500 micros), an estimate of the mediation, from the network that served it.
 */
fun ImpressionData.toPaidAdValue(): PaidAdValue = PaidAdValue(
    valueMicros = ((revenue ?: ((ecpm ?: 0.0) / 1000.0)) * 1_000_000).roundToLong(),
    currencyCode = "USD",
    precision = AdValuePrecision.ESTIMATED,
    adSdkNetwork = AdNetwork2.X3M,
    adSource = adNetwork,
)
