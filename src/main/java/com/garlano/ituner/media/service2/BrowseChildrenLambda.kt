package com.garlano.ituner.media.service2

import android.support.v4.media.MediaBrowserCompat
import androidx.media.MediaBrowserServiceCompat

import com.garlano.ituner.location.LocationHelper
import com.garlano.ituner.media.service2.mediabrowser.MediaBrowserNodes

import java.util.ArrayList

/**
 * Answers a media browser children request. For NAV_NEAR_ME it waits for a location lookup before
 * replying. Error paths reply with sendError. Run from MediaService2.onLoadChildren in the
 * service scope.
 */
class BrowseChildrenLambda(
    @JvmField val browser: MediaBrowserNodes,
    @JvmField val parentId: String,
    @JvmField val service: MediaService2,
    @JvmField val result: MediaBrowserServiceCompat.Result<MutableList<MediaBrowserCompat.MediaItem>>
) {
    suspend fun run() {
        var items: ArrayList<MediaBrowserCompat.MediaItem>? = null
        var failed = false
        try {
            if (parentId == "NAV_NEAR_ME") {
                // Resolve the user location (3 s at most) before answering the "near me" folder.
                // The location value itself is discarded; only completion matters. A failed
                // lookup turns the whole reply into an error.
                LocationHelper.fetchLocation(service, 3000L)
            }
            items = browser.loadChildren(parentId)
        } catch (e: Throwable) {
            failed = true
        }
        if (!failed) {
            try {
                result.sendResult(if (items != null) ArrayList(items) else null)
            } catch (e: Throwable) {
                failed = true
            }
        }
        // Also covers a throwing sendResult. Errors from sendError itself are ignored.
        if (failed) {
            try {
                result.sendError(null)
            } catch (e: Throwable) {
            }
        }
        // lastParentId is updated only once the reply has been attempted.
        service.pendingMediaId = parentId
    }
}
