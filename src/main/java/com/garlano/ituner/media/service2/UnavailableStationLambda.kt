/*
 * Handles a station that cannot be played, in one of two ways set by the constructor used. Variant
 * 0 searches the local greenDAO database for a similar visible station and asks the controller to
 * play it. Variant 1 plays a bundled sound through the controller's shared unavailablePlayer.
 * create rebuilds an instance with the same variant, controller and station, ignoring its value
 * argument. invoke runs the body once and returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package com.garlano.ituner.media.service2

import android.content.res.AssetFileDescriptor
import android.media.MediaPlayer

import com.garlano.ituner.AppContext
import com.garlano.ituner.media.service2.session.mapping.RadioId
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadio
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioDao
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioGenre
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioGenreDao
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem

import java.io.IOException
import java.util.ArrayList

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

// Variant 0 picks a similar available station, variant 1 plays the "station not available" sound.
class UnavailableStationLambda private constructor(
    @JvmField val variant: Int,
    @JvmField val controller: PlaybackController,
    @JvmField val station: NonSeekableItem,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * The controller-first parameter order selects variant 1, the sound.
     */
    constructor(controller: PlaybackController, station: NonSeekableItem, completion: Continuation<Any?>?) :
        this(1, controller, station, completion)

    /**
     * The station-first parameter order selects variant 0, the replacement search.
     */
    constructor(station: NonSeekableItem, controller: PlaybackController, completion: Continuation<Any?>?) :
        this(0, controller, station, completion)

    /**
     * value is dropped because neither body reads a receiver.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        return when (variant) {
            0 -> UnavailableStationLambda(station, controller, continuation)
            else -> UnavailableStationLambda(controller, station, continuation)
        } as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (variant) {
            0 -> {
                val lambda = create(p1, p2 as Continuation<*>) as UnavailableStationLambda
                lambda.invokeSuspend(Result.success(Unit))
                Unit
            }
            else -> {
                val lambda = create(p1, p2 as Continuation<*>) as UnavailableStationLambda
                lambda.invokeSuspend(Result.success(Unit))
                Unit
            }
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (variant) {
            0 -> {
                val station = station
                result.getOrThrow()
                var mediaId: RadioId? = null
                val daoSession = AppContext.instance.daoSession()
                val radioId = station.getId()
                val countryId = station.radio.country.toLong()
                val genres = ArrayList<Any?>()

                // Genres of the current station
                val radioGenreDao = daoSession.radioGenreDao
                val genreQuery = radioGenreDao.queryBuilder()
                val radioCondition = GDAORadioGenreDao.Properties.Radio.eq(radioId)
                genreQuery.where(radioCondition)
                // Collects every genre linked to the current station; a station with no genre
                // links leaves genres empty.
                for (radioGenre in genreQuery.list()) {
                    genres.add(radioGenre.genre)
                }

                // Up to five other visible stations of the same country sharing one of those genres
                val radioDao = daoSession.radioDao
                val radioQuery = radioDao.queryBuilder()
                // distinct keeps a station that matches several shared genres through the join
                // from appearing more than once.
                radioQuery.distinct()
                val hiddenCondition = GDAORadioDao.Properties.Hidden.eq(false)
                val idProperty = GDAORadioDao.Properties.Id
                radioQuery.where(
                    hiddenCondition,
                    idProperty.notEq(radioId),
                    GDAORadioDao.Properties.Country.eq(countryId)
                )
                radioQuery.orderAsc(GDAORadioDao.Properties.Ord)
                // The limit applies before the UNAVAILABLE filter below, so fewer than five
                // candidates, or none, may remain; e.g. five matches with two unavailable leave
                // three.
                radioQuery.limit(5)
                // The genre condition sits on this join of radio Id to the link table's Radio
                // column, so only stations sharing at least one genre with the current one match.
                val genreJoin = radioQuery.join(idProperty, GDAORadioGenre::class.java, GDAORadioGenreDao.Properties.Radio)
                val genreProperty = GDAORadioGenreDao.Properties.Genre
                genreJoin.where(genreProperty.`in`(*genres.toArray()))
                val radios = radioQuery.list()

                val stations = ArrayList<NonSeekableItem>()
                for (radio in radios as List<GDAORadio?>) {
                    // Null rows are skipped rather than wrapped.
                    val entity = if (radio != null) {
                        NonSeekableItem(radio, null)
                    } else {
                        null
                    }
                    if (entity != null) {
                        stations.add(entity)
                    }
                }
                val available = ArrayList<NonSeekableItem>()
                for (candidate in stations) {
                    // Status is compared as an exact string, so any other value, including null,
                    // counts as available.
                    if (candidate.radio.status != "UNAVAILABLE") {
                        available.add(candidate)
                    }
                }
                // randomOrNull picks any one of the candidates and returns null on an empty list,
                // in which case nothing is played.
                val picked = available.randomOrNull()
                if (picked != null) {
                    mediaId = RadioId(picked.getId())
                }
                if (mediaId != null) {
                    controller.play(mediaId)
                }
                Unit
            }
            else -> {
                result.getOrThrow()
                val controller = controller
                val unavailablePlayer = controller.unavailablePlayer
                val station = station
                // The completion callback is created before the lock is taken and captures
                // controller and station.
                val onCompletion = androidx.compose.runtime.h(10, controller, station)
                // The lock makes release and replacement of the shared player one step.
                // Concurrent runs therefore restart the sound rather than overlap.
                synchronized(unavailablePlayer.lock) {
                    // Any player from an earlier run is released before the new one replaces it.
                    val current = unavailablePlayer.mediaPlayer
                    current?.release()
                    val descriptor: AssetFileDescriptor = unavailablePlayer.service.assets
                        .openFd("station_not_available.mp3")
                    // openFd sits outside this try, so an IOException from opening the asset
                    // escapes the body with no player created.
                    try {
                        val player = MediaPlayer()
                        // The new player is stored before setup, so if setDataSource or prepare
                        // throws IOException, it stays stored unstarted until the next run
                        // releases it.
                        unavailablePlayer.mediaPlayer = player
                        player.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
                        player.isLooping = false
                        player.setOnCompletionListener { onCompletion.invoke() }
                        // prepare is synchronous and runs while the lock is held, so another run
                        // waits until the sound has started or setup has failed.
                        player.prepare()
                        player.start()
                    } catch (e: IOException) {
                    } finally {
                        // The descriptor is closed whether setup succeeded or threw.
                        descriptor.close()
                    }
                }
                Unit
            }
        }
    }
}
