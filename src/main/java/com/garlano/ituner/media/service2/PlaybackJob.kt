/*
 * Runs one of two playback actions as a suspend function that can be launched directly as a
 * coroutine block. Mode 0 searches the local radio database for the query and passes the match to
 * the controller's play path. Any other mode loads the query as a stream URL into the active
 * player for the current station. A found station goes back through SessionMapping, so it is
 * played like any session request. The local path needs the controller to already have a current
 * station and an active player.
 */
package com.garlano.ituner.media.service2

import com.garlano.ituner.AppContext
import com.garlano.ituner.location.LocationHelper
import com.garlano.ituner.usecases.location.LocationUseCase
import com.garlano.mytuner.dataprovider.db.objects.Country
import com.garlano.ituner.media.service2.session.mapping.SessionMapping
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioDao
import com.garlano.mytuner.dataprovider.db.objects.GeoCoordinates
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem
import com.garlano.mytunercustomplayer.exoplayer.exceptions.UnsupportedStreamTypeException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal class PlaybackJob(
    private val mode: Int,
    private val service: PlaybackController,
    private val query: String?
) : suspend (CoroutineScope) -> Unit {

    /** The media session's search form (onPlayFromSearch): mode 0 with the query. */
    constructor(query: String?, service: PlaybackController, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(0, service, query)

    /**
     * Implementing the function type lets an instance be passed where a coroutine block is
     * expected. The scope argument is ignored.
     */
    override suspend fun invoke(scope: CoroutineScope) = run()

    public suspend fun run() {
        when (mode) {
            0 -> {
                val searchStation = searchStation()
                // Play the station that was found
                searchStation?.let {
                    // A station whose mediaID doesn't parse is dropped with no feedback.
                    SessionMapping.parse(it.mediaID)?.let { mapping -> service.play(mapping) }
                }
            }

            else -> {
                playLocal()
            }
        }
    }

    private fun searchStation(): NonSeekableItem? {
        // A null or blank query skips the database search. It returns a random station out of up
        // to 100 local radios, or null when there are none.
        if (!query.isNullOrBlank()) {
            val session = AppContext.instance.daoSession()
            val radioDao = session.radioDao
            // The user's country, from the location (or the default country).
            val country = Country.getByCountryCode(session, LocationUseCase.getCountryCode())
            // The query returns at most one row, the one with the lowest Ord.
            val where = radioDao.queryBuilder()
                .orderAsc(GDAORadioDao.Properties.Ord)
                .limit(1)

            // Each word adds its own country and name conditions, and greenDAO joins them with
            // AND, so every word must appear in the name. "rock fm" gives LIKE %rock% and LIKE
            // %fm%. Apostrophes are stripped from each word. Leading whitespace yields an empty
            // first word, which gives %% and matches any name.
            for (word in query.split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }) {
                val term = "%" + word.replace("'", "") + "%"
                where.where(
                    GDAORadioDao.Properties.Country.eq(country?.id),
                    GDAORadioDao.Properties.Name.like(term)
                )
            }

            // Turns the row into a NonSeekableItem and returns it, or null when no row matched.
            return where.list()
                .mapNotNull { it?.let { NonSeekableItem(it, null) } }
                .firstOrNull()
        }

        return service.radiosRepository.provider.getLocalRadios(100).randomOrNull()
    }

    private fun playLocal() {
        val player = service.player

        // Throws when there is no current station, so the caller must set one first.
        val currentStation = service.currentStation!!
        val location = LocationHelper.getLocation()
        // In this mode the query is the stream URL.
        val url =
            query
        val name = currentStation.title
        val subtitle =
            currentStation.getSubTitle(location?.let { GeoCoordinates(it.latitude, it.longitude) })
        val imageUrl = currentStation.imageURL
        // The order is url, name, subtitle, image, and setDataSource reads the values back by
        // index in that order.
        val playerConfig =
            arrayOf(url, name, subtitle, imageUrl)
        // Throws when there is no active player. The stored playbackSpeed is passed as the volume.
        player.activePlayer!!.setVolume(service.playbackSpeed)
        player.pendingConfig = playerConfig
        // The player is reset before the new source is set and prepared only after that.
        player.activePlayer!!.let { activePlayer ->
            activePlayer.reset()
            activePlayer.setDataSource(
                player.pendingConfig!![0],
                player.pendingConfig!![1],
                player.pendingConfig!![2],
                player.pendingConfig!![3]
            )
            try {
                // Only UnsupportedStreamTypeException is caught. It is recorded and passed to the
                // player's error handler as error 777 with the content type and "LOCAL".
                activePlayer.prepare2(-1L, true)
            } catch (e: UnsupportedStreamTypeException) {
                FirebaseCrashlytics.getInstance().recordException(e)
                player.errorHandler?.onError2(777, e.contentType, "LOCAL")
            }
        }
    }



}
