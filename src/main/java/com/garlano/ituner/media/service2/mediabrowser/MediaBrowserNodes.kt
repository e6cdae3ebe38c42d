/*
 * Builds the media-browser tree for clients: loadChildren turns a parent media id into its child
 * items, drawing from the nearby-radios repository, TunesDatabaseAccessor and PodcastRepository.
 * Category nodes carry the companion's constant ids. Region and podcast nodes carry ids shaped
 * "PREFIX/<number>", and loadChildren parses that number back when a client later opens the node.
 * Leaves are playable items from createStationItem, and every one built in a call is subtitled
 * with the same location read at the start of that call. An id matching no branch yields null
 * rather than an empty list.
 */
package com.garlano.ituner.media.service2.mediabrowser

import android.net.Uri
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat

import com.garlano.android.fragment.TunesDatabaseAccessor
import com.garlano.ituner.AppContext
import com.garlano.ituner.media.service2.MediaService2
import com.garlano.ituner.repositories.NearbyRadiosRepository
import com.garlano.ituner.repositories.PodcastRepository
import com.garlano.ituner.usecases.location.LocationUseCase
import com.garlano.mytuner.dataprovider.db.greendao.GDAOCountryDao
import com.garlano.mytuner.dataprovider.db.objects.Country
import com.garlano.mytuner.dataprovider.db.objects.GeoCoordinates
import com.garlano.mytuner.dataprovider.db.objects.MediaItem2
import com.garlano.mytuner.dataprovider.db.objects.Playable
import com.garlano.mytuner.dataprovider.db.objects.Podcast
import com.tordato.radios.sg.R

class MediaBrowserNodes(
    private val mediaService: MediaService2,
    private val repository: NearbyRadiosRepository,
    private val locationUseCase: LocationUseCase,
) {

    /**
     * Branches are tried in order: exact ids first, and prefix matches only for the region-detail
     * and podcast-episode ids that embed a numeric suffix.
     */
    fun loadChildren(parentId: String): ArrayList<MediaBrowserCompat.MediaItem>? {
        // Read once and shared by every station item built below; createStationItem accepts a null
        // value.
        val coords = locationUseCase.location
        return when {
            // The root holds five browsable categories, or six when the regions entry is added:
            // tops, regions, favorites, recents, near me, podcasts.
            parentId == MEDIA_ID_ROOT -> {
                arrayListOf(
                    createBrowsableItem(
                        mediaId = NAV_STATION_TOPS,
                        title = mediaService.getString(R.string.TRANS_HOME_HEADER_TOP)
                    ),
                    createBrowsableItem(
                        mediaId = NAV_FAVORITES,
                        title = mediaService.getString(R.string.TRANS_HOME_HEADER_FAVORITES)
                    ),
                    createBrowsableItem(
                        mediaId = NAV_RECENTS,
                        title = mediaService.getString(R.string.TRANS_HOME_HEADER_RECENTS)
                    ),
                    createBrowsableItem(
                        mediaId = NAV_NEAR_ME,
                        title = mediaService.getString(R.string.TRANS_HOME_HEADER_NEAR_ME)
                    ),
                    createBrowsableItem(
                        mediaId = NAV_PODCASTS,
                        title = mediaService.getString(R.string.TRANS_DRAWER_ROW_PODCASTS)
                    )
                ).apply {
                    // The regions entry goes right after the top stations
                    if (TunesDatabaseAccessor.hasMultipleRows) {
                        // Index 1 places regions directly after the top stations and shifts
                        // favorites and the entries after it down by one.
                        add(
                            1,
                            createBrowsableItem(
                                mediaId = NAV_STATION_REGION_LIST,
                                title = mediaService.getString(R.string.TRANS_DRAWER_ROW_LOCAL_REGIONS)
                            )
                        )
                    }
                }
            }
            parentId == NAV_FAVORITES -> {
                // Favorites can mix podcasts and stations. A podcast becomes a browsable node
                // whose id leads to its episodes. Any other selectable must be a MediaItem2, or
                // the cast throws.
                repository.cache.getFavorites().mapTo(ArrayList()) {
                    val selectable = it.selectable
                    if (selectable is Podcast) {
                        createBrowsableItem(
                            mediaId = "$NAV_PODCAST_EPISODES/${selectable.id}",
                            title = selectable.title,
                            subTitle = selectable.getSubTitle(),
                            iconUri = Uri.parse(selectable.artworkUrl)
                        )
                    } else {
                        createStationItem(selectable as MediaItem2, coords)
                    }
                }
            }
            parentId == NAV_RECENTS -> {
                // Same mapping as favorites, applied to the recents cache.
                repository.cache.getRecents().mapTo(ArrayList()) {
                    val selectable = it.selectable
                    if (selectable is Podcast) {
                        createBrowsableItem(
                            mediaId = "$NAV_PODCAST_EPISODES/${selectable.id}",
                            title = selectable.title,
                            subTitle = selectable.getSubTitle(),
                            iconUri = Uri.parse(selectable.artworkUrl)
                        )
                    } else {
                        createStationItem(selectable as MediaItem2, coords)
                    }
                }
            }
            parentId == NAV_STATION_TOPS -> {
                repository.provider.getLocalRadios(200).mapTo(ArrayList()) {
                    createStationItem(it, coords)
                }
            }
            parentId == NAV_STATION_REGION_LIST -> {
                // Each region becomes a browsable node, and its count is passed as text into the
                // stations label; for example, region id 12 gets media id
                // "NAV_STATION_REGION_DETAIL/12".
                TunesDatabaseAccessor.radioListsWithCounts.mapTo(ArrayList()) {
                    createBrowsableItem(
                        mediaId = "$NAV_STATION_REGION_DETAIL/${it.id}",
                        title = it.name,
                        subTitle = mediaService.getString(R.string.TRANS_COUNT_LABEL_STATIONS, it.count.toString())
                    )
                }
            }
            // Parses the region id back, so "NAV_STATION_REGION_DETAIL/12" gives 12L. A bare
            // prefix or a non-numeric tail makes toLong throw NumberFormatException.
            parentId.startsWith(NAV_STATION_REGION_DETAIL) -> {
                // The id is the last path segment
                val parentId = parentId.splitToSequence('/').last().toLong()
                TunesDatabaseAccessor.getRadiosInList(200, parentId).mapTo(ArrayList()) {
                    createStationItem(it, coords)
                }
            }
            parentId == NAV_NEAR_ME -> {
                repository.getClosestRadios().mapTo(ArrayList()) {
                    createStationItem(it, coords)
                }
            }
            parentId == NAV_PODCASTS -> {
                // The country code selects one country row; when no row matches, unique() returns
                // null and the podcast list below ends up empty.
                val countryCode = LocationUseCase.getCountryCode()
                val country = AppContext.instance.daoSession().countryDao.queryBuilder()
                    .where(GDAOCountryDao.Properties.Code.eq(countryCode))
                    .unique()
                    ?.let { Country(it) }
                // Only the country's code reaches the search; a null country or a null search
                // result both become an empty list through orEmpty.
                country?.let { PodcastRepository.instance.searchPodcasts(it.code) }.orEmpty().mapTo(ArrayList()) {
                    createBrowsableItem(
                        mediaId = "$NAV_PODCAST_EPISODES/${it.id}",
                        title = it.title,
                        subTitle = it.getSubTitle(),
                        iconUri = Uri.parse(it.artworkUrl)
                    )
                }
            }
            // Same suffix parsing as region detail. Episodes are leaves built with
            // createStationItem, and a null episode list becomes empty.
            parentId.startsWith(NAV_PODCAST_EPISODES) -> {
                // The id is the last path segment
                val parentId = parentId.splitToSequence('/').last().toLong()
                PodcastRepository.instance.getEpisodes(parentId).orEmpty().mapTo(ArrayList()) {
                    createStationItem(it, coords)
                }
            }
            else -> null
        }
    }

    companion object {
        /**
         * These ids are exposed to clients as media ids; the region-detail and podcast-episodes
         * prefixes get "/" and a numeric id appended.
         */
        private const val MEDIA_ID_ROOT = "__ROOT__"
        private const val NAV_STATION_TOPS = "NAV_STATION_TOPS"
        private const val NAV_FAVORITES = "NAV_FAVORITES"
        private const val NAV_RECENTS = "NAV_RECENTS"
        private const val NAV_NEAR_ME = "NAV_NEAR_ME"
        private const val NAV_PODCASTS = "NAV_PODCASTS"
        private const val NAV_STATION_REGION_LIST = "NAV_STATION_REGION_LIST"
        private const val NAV_STATION_REGION_DETAIL = "NAV_STATION_REGION_DETAIL"
        private const val NAV_PODCAST_EPISODES = "NAV_PODCAST_EPISODES"

        /**
         * Produces a node that clients can open but not play; every description field may be null.
         */
        fun createBrowsableItem(mediaId: String?, iconUri: Uri? = null, title: CharSequence?, subTitle: String? = null): MediaBrowserCompat.MediaItem {
            return MediaBrowserCompat.MediaItem(
                MediaDescriptionCompat.Builder()
                    .setMediaId(mediaId)
                    .setTitle(title)
                    .setSubtitle(subTitle)
                    .setIconUri(iconUri)
                    .build(),
                MediaBrowserCompat.MediaItem.FLAG_BROWSABLE
            )
        }

        /**
         * Produces a playable leaf keyed by the playable's own media id. Only a MediaItem2 uses
         * coords for its subtitle; other playables ignore them.
         */
        fun createStationItem(station: Playable, coords: GeoCoordinates?): MediaBrowserCompat.MediaItem {
            return MediaBrowserCompat.MediaItem(
                MediaDescriptionCompat.Builder()
                    .setMediaId(station.getMediaID())
                    .setTitle(station.getTitle())
                    // A station's subtitle is the frequency of its city nearest to coords.
                    .setSubtitle(if (station is MediaItem2) station.getSubTitle(coords) else station.getSubTitle())
                    .setIconUri(Uri.parse(station.getImageURL()))
                    .build(),
                MediaBrowserCompat.MediaItem.FLAG_PLAYABLE
            )
        }
    }

}
