/*
 * Answers a media-browser search by running one search through SearchFacade, turning each hit into
 * a browser item and delivering the list through the Result given at construction. Podcasts become
 * browsable nodes that lead to their episodes. Every other hit becomes a station item built with
 * the location read at the start.
 */
package com.garlano.ituner.media.service2

import android.net.Uri
import android.support.v4.media.MediaBrowserCompat
import androidx.media.MediaBrowserServiceCompat
import com.garlano.ituner.media.service2.mediabrowser.MediaBrowserNodes
import com.garlano.ituner.repositories.search.SearchFacade
import com.garlano.ituner.usecases.location.LocationUseCase
import com.garlano.mytuner.dataprovider.db.objects.MediaItem2
import com.garlano.mytuner.dataprovider.db.objects.Podcast

internal class MediaSearchJob(
    private val mediaBrowser: MediaBrowserNodes,
    private val query: String?,
    private val result: MediaBrowserServiceCompat.Result<MutableList<MediaBrowserCompat.MediaItem>>
) {
    suspend fun run() {
        val location = LocationUseCase.location
        // runCatching turns a search that throws into null. A null list is then sent as a null
        // result, not as an error.
        val items = runCatching { SearchFacade.instance.searchAll(query) }.getOrNull()
        val mediaItems = items
            ?.map { mediaItem ->
                when (mediaItem) {
                    is Podcast -> {
                        // The media id is the fixed prefix followed by the podcast id, so a
                        // podcast with id 42 gives NAV_PODCAST_EPISODES/42.
                        MediaBrowserNodes.createBrowsableItem(
                            mediaId = "NAV_PODCAST_EPISODES/${mediaItem.id}",
                            iconUri = Uri.parse(mediaItem.artworkUrl),
                            title = mediaItem.title,
                            subTitle = mediaItem.getSubTitle()
                        )
                    }
                    else -> MediaBrowserNodes.createStationItem(mediaItem as MediaItem2, location)
                }
            }
        try {
            // The list is copied into an ArrayList because Result takes a MutableList. If sending
            // throws, sendError runs instead.
            result.sendResult(mediaItems?.let(::ArrayList))
        } catch (e: Throwable) {
            result.sendError(null)
        }

    }
}
