package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/**
 * A load the app asked for: the waterfall of its placement and the custom properties given; a
 * banner load names its size.
 */
internal data class UserRequest(
    val waterfallId: String,
    val customProperties: CustomProperties,
    val bannerSize: Banner.Size? = null,
    /** The ad type asked for: the key of the CDN fallback waterfall when the config host is not reached. */
    val adType: AdType? = null,
)

/** Where a fullscreen controller gets its ads from, and gives back the placement once its ad is done. */
internal interface AdRepository {
    suspend fun load(request: UserRequest): Either<LoadFailure, AdPromise>

    fun release(placementId: String)
}
