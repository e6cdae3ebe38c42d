package com.weldedor.android.xmediator.core.internal

import com.weldedor.android.xmediator.core.internal.AdapterLoadResult.LoadFailure
import com.weldedor.android.xmediator.core.internal.AdapterLoadResult.LoadSuccess

/**
 * What an instance's AdapterLoader3 tells its waterfall: the load filled, failed, or timed out
 * with soft timeouts on (a late fill may still reach onLoaded).
 */
internal interface LoadListener {
    fun onLoaded(success: LoadSuccess)

    fun onFailure(failure: LoadFailure)

    fun onFailureSoft(failure: LoadFailure)
}
