package com.garlano.mytunerlib.appstate

import com.garlano.mytunerlib.ads.loader.CellInfoUtils
import com.garlano.mytunerlib.measurement.cell.network.NetworkFlowSource
import com.garlano.mytunerlib.network.NetworkInfoProvider
import com.garlano.mytunerlib.network.sync.SyncSource
import com.garlano.mytunerlib.streams.CachedMediaRequest
import org.greenrobot.eventbus.g
import java.io.Serializable

class ItemResolver(val context: g,
                   val syncClient: SyncSource,
                   val repository: NetworkFlowSource,
                   val syncStore: SyncSource,
                   val cache: NetworkInfoProvider) {
    
    /**
     * Converts the current wifi or cell info together with the request; the cast throws
     * ClassCastException when the converted result is not Serializable.
     */
    suspend fun resolveItem(request: CachedMediaRequest): Serializable {
        val list = cache.fetchWifiOrCellInfo()
        return CellInfoUtils.toCellSamples(list, request) as Serializable
    }
}
