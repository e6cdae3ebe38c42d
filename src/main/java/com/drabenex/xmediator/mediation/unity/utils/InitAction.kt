package com.drabenex.xmediator.mediation.unity.utils

import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.mediation.unity.UnityInitParams

/**
 * Written from its caller (XMediatorUnityMediationNetwork.initialize): starts Unity Ads through
 * the merged task androidx.compose.runtime.y kind 28, whose listener resumes onResult.
 */
internal class InitAction {
    operator fun invoke(context: Context, params: UnityInitParams, onResult: SafeContinuation<Either<AdapterLoadError, Unit>>) {
        androidx.compose.runtime.y(28, context, params).invoke(onResult)
    }
}
