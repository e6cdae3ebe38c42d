/*
 * Suspend action for loading a banner: it reports a Loading event for the current session ad, then
 * resolves an ad provider and passes it back to the banner.
 */
package com.drabenex.xmediator.core.api

import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.ViewerEvent
import kotlinx.coroutines.CoroutineScope

internal class BannerInternalLoad(
    private val owner: Banner,
    private val properties: CustomProperties?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        val banner = owner
        val viewerUpdater = banner.viewerEventsUpdater
        viewerUpdater.sendEvent(viewerUpdater.sessionAdId, null, ViewerEvent.Type.Loading, viewerUpdater.eventPayloadFactory.build())


        // Null properties are passed through as is.
        val adProvider = banner.resolveAdProvider(properties)
        banner.onAdProviderResolved(adProvider)
    }
}
