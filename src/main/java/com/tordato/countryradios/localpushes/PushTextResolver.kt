package com.tordato.countryradios.localpushes

import android.net.Uri
import com.garlano.android.fragment.TunesDatabaseAccessor
import com.garlano.ituner.AppContext
import com.garlano.ituner.repositories.PodcastRepository
import com.garlano.ituner.usecases.location.LocationUseCase
import com.garlano.ituner.usecases.playables.PlayableController
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem
import com.garlano.mytuner.dataprovider.db.objects.Podcast
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserSelectedEntity
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataHelper
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataType
import com.tordato.countryradios.localpushes.spec.CurrentStationSpec
import com.tordato.countryradios.localpushes.spec.PodcastById
import com.tordato.countryradios.localpushes.spec.PodcastTop
import com.tordato.countryradios.localpushes.spec.PushSpec
import com.tordato.countryradios.localpushes.spec.RadioById
import com.tordato.countryradios.localpushes.spec.RadioTop

/**
 * Resolves the radio stations / podcasts referenced by [PushSpec]s into titles and deep links.
 * Anything that cannot be resolved (empty list, missing record, failed load) comes back as `null`.
 */
internal object PushTextResolver {

    fun createPlayables(): PlayableController = PlayableController(
        AppContext.instance.homeTabsRepository,
        TunesDatabaseAccessor(LocationUseCase, 12),
    )

    /** spec → title; specs without a title are left out of the map. */
    suspend fun resolveTitles(specs: List<PushSpec>): Map<PushSpec, String> {
        if (specs.isEmpty()) return emptyMap()
        // LinkedHashMap keeps the input order of specs. Equal specs share one key, and the last
        // write wins.
        val result = LinkedHashMap<PushSpec, String>()
        for (spec in specs) {
            val title = when (spec) {
                // User list 1 first, then user list 2, then the first loaded station.
                is CurrentStationSpec -> currentStationName(1)
                    ?: currentStationName(2)
                    ?: getStationName(1)
                is RadioById -> spec.id.toLongOrNull()?.let { radioName(it) }
                is RadioTop -> getStationName(spec.position)
                is PodcastTop -> runCatching {
                    // Position is 1-based, so position 1 reads index 0; out-of-range positions
                    // give null, and a repository failure is caught as null.
                    (PodcastRepository.instance.getPodcasts().getOrNull(spec.position - 1) as Podcast?)?.name
                }.getOrNull()
                is PodcastById -> spec.id.toLongOrNull()?.let { podcastName(it) }
                else -> null
            }
            // Unresolved specs get no key, so callers treat a missing key as "nothing to show".
            if (title != null) result[spec] = title
        }
        return result
    }

    /** Deep-link URI for the spec, or `null` when there is nothing to link to. */
    suspend fun buildUri(spec: PushSpec): Uri? = when (spec) {
        // Same fallback order as in [resolveTitles].
        is CurrentStationSpec -> (currentStationId(1) ?: currentStationId(2) ?: getStationId(1))
            ?.let { Uri.parse("countryradios://radio/$it") }
        is RadioById -> spec.id.toLongOrNull()?.let { Uri.parse("countryradios://radio/$it") }
        is RadioTop -> getStationId(spec.position)?.let { Uri.parse("countryradios://radio/$it") }
        is PodcastById -> spec.id.toLongOrNull()?.let { Uri.parse("countryradios://podcasts/$it") }
        is PodcastTop -> runCatching {
            // Same 1-based indexing as in resolveTitles, so the title and the link point at the
            // same podcast.
            (PodcastRepository.instance.getPodcasts().getOrNull(spec.position - 1) as Podcast?)?.id
        }.getOrNull()?.let { Uri.parse("countryradios://podcasts/$it") }
        else -> null
    }

    // Title of the loaded playable at 1-based position `tabId`, if it is a live station.
    suspend fun getStationName(tabId: Int): String? = runCatching {
        // The same number goes to loadPlayable and serves as a 1-based index: position 1 reads
        // index 0. A position past the end, zero or negative gives null, and any failure while
        // loading is also caught as null.
        val playables = createPlayables().loadPlayable(tabId)
        (playables.getOrNull(tabId - 1) as? NonSeekableItem)?.title
    }.getOrNull()

    // Same lookup as [getStationName] but the radio id.
    suspend fun getStationId(tabId: Int): Long? = runCatching {
        // Same 1-based rule as getStationName; only live stations (NonSeekableItem) yield an id.
        val playables = createPlayables().loadPlayable(tabId)
        (playables.getOrNull(tabId - 1) as? NonSeekableItem)?.id
    }.getOrNull()

    // First live station of the given user-data list, after sorting it.
    private fun currentSpecItem(listType: Int): NonSeekableItem? {
        // Newest timestamp first, so the most recently added live station wins.
        val comparator by lazy { compareByDescending<UserSelectedEntity> { it.timestamp } }
        val entries = UserDataHelper.loadEntries(
            AppContext.instance.daoSession(),
            listType,
            UserDataType.values().toList(),
        )
        // Entries whose selectable is not a live station are skipped rather than ending the
        // search.
        return entries.sortedWith(comparator).firstOrNull { it.selectable is NonSeekableItem }
            ?.selectable as? NonSeekableItem
    }

    /** Title of the first live station in the user-data list [listType]. */
    private fun currentStationName(listType: Int): String? = runCatching {
        currentSpecItem(listType)?.title
    }.getOrNull()

    /** Same lookup as [currentStationName] but the station's numeric id (for the deep link). */
    private fun currentStationId(listType: Int): Long? = runCatching {
        currentSpecItem(listType)?.id
    }.getOrNull()

    private fun radioName(id: Long): String? = runCatching {
        // A null lookup result or any thrown error both become a null title.
        AppContext.instance.daoSession().gdaoRadioDao.load(id)
            ?.let { NonSeekableItem(it, null).title }
    }.getOrNull()

    private fun podcastName(id: Long): String? = runCatching {
        AppContext.instance.daoSession().podcastRowDao.load(id)?.let { Podcast(it, null).name }
    }.getOrNull()
}
