/*
 * Answers a bid-extras request by serializing the cached fills for the requested placement format
 * into a JSON array stored under the "fills" key of a Bundle. An unsupported format or no cached
 * fills yields Bundle.EMPTY, so the listener is called once on every path.
 */
package io.cloudx.adapter.googlewaterfall

import android.os.Bundle
import androidx.annotation.Keep
import io.cloudx.adapter.googlecommon.toJson
import io.cloudx.adapter.googlecommon.toPlacementFormat
import io.cloudx.sdk.adapter.CloudXAdapterBidExtrasParams
import io.cloudx.sdk.adapter.CloudXAdapterBidRequestExtrasProvider
import org.json.JSONArray

@Keep
object BidRequestExtrasProvider : CloudXAdapterBidRequestExtrasProvider() {

    override fun provideExtras(params: CloudXAdapterBidExtrasParams) {
        val format = params.adFormat.toPlacementFormat()
        if (format == null) {
            params.logger.d("provideExtras: unsupported adFormat=${params.adFormat.name}; emitting empty extras")
            params.listener.onExtrasProvided(Bundle.EMPTY)
            return
        }
        // Either holder may be unset; a missing one counts as no fills instead of failing.
        val tabsSnapshot = PreloaderHolder.get()?.snapshotFills(format) ?: emptyList()
        val workerSnapshot = WorkerHolder.get()?.snapshotFills(format) ?: emptyList()
        // Worker fills come first, followed by the preloader fills.
        val snapshot = workerSnapshot + tabsSnapshot
        if (snapshot.isEmpty()) {
            params.logger.d("provideExtras: no cached fills for format=$format; emitting empty extras")
            params.listener.onExtrasProvided(Bundle.EMPTY)
            return
        }
        val json = JSONArray().apply {
            for (fill in snapshot) put(fill.toJson())
        }.toString()
        params.logger.d("provideExtras: format=$format fills=${snapshot.size} payload=$json")
        params.listener.onExtrasProvided(
            Bundle().apply { putString("fills", json) }
        )
    }
}
