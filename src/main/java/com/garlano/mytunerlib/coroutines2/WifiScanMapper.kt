package com.garlano.mytunerlib.coroutines2

import android.content.Intent
import com.garlano.android.fragment.TunesDatabaseAccessor
import com.garlano.coreprovider.ads.interstitials.InterstitialAdHolder
import com.facebook.appevents.iap.v

internal fun wifiScanMapper(
    holder: InterstitialAdHolder,
    accessor: TunesDatabaseAccessor,
    requestTime: Long,
): suspend (Intent, Long) -> List<Any> = { _, timestamp ->
    holder.readScanResults().map { result ->
        v.p(result, holder.config.sessionId, requestTime, true, System.currentTimeMillis())
    }
}
