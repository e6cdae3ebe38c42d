package io.cloudx.sdk

import com.garlano.coreprovider.ads.domain.AdNetwork2
import com.garlano.coreprovider.ads.domain.AdValuePrecision
import com.garlano.coreprovider.ads.domain.PaidAdValue

/**
 * The ad's revenue as the app's [PaidAdValue]: CloudX reports USD per impression, so 0.0025 is
 * 2_500 micros. It is the auction's clearing price, hence precise.
 */
fun CloudXAd.toPaidAdValue(): PaidAdValue = PaidAdValue(
    valueMicros = Math.round(revenue * 1_000_000),
    currencyCode = "USD",
    precision = AdValuePrecision.PRECISE,
    adSdkNetwork = AdNetwork2.CLOUDX,
    adSource = networkName,
)

/** Only a failure to reach the servers is worth retrying; no fill or a rejected request is not. */
fun CloudXError.shouldRetryRequest(): Boolean =
    code == CloudXErrorCode.NETWORK_ERROR || code == CloudXErrorCode.NETWORK_TIMEOUT
