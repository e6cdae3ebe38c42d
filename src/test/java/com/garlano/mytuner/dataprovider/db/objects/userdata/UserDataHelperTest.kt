package com.garlano.mytuner.dataprovider.db.objects.userdata

import android.app.Application
import com.garlano.mytuner.dataprovider.db.greendao.DaoMaster
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadio
import com.garlano.mytuner.dataprovider.db.greendao.PodcastRow
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem
import com.garlano.mytuner.dataprovider.db.objects.Podcast
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Favourites and recents kept in the greenDAO database, across a reopening of the database. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class UserDataHelperTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun open() = DaoMaster(DaoMaster.DevOpenHelper(app, "userdata-test.db").writableDb).newSession()

    @Test
    fun favouritesAddRemoveReorderAndSurviveReopen() {
        val db = open()
        val radio = GDAORadio(1001L, "Lion City Hits", 1, 1L, "", true, false, false, "SG", "sg", "AVAILABLE")
        db.radioDao.insert(radio)
        db.podcastDao.insert(PodcastRow(9001L, "Hawker Stories", "Kopi Media", "Food", ""))
        val station = NonSeekableItem(radio, null)
        val podcast = Podcast(db.podcastDao.load(9001L), null)

        UserDataHelper.addFavorite(app, db, station)
        UserDataHelper.addFavorite(app, db, podcast)
        assertTrue(UserDataHelper.isFavorite(db, station))
        val all = UserDataType.values().toList()
        // Newest favourite (highest rank) first
        assertEquals(listOf(9001L, 1001L), UserDataHelper.queryItems(db, 1, all).map { it.selectable.objectId })

        val reordered = UserDataHelper.queryItems(db, 1, all).reversed().mapIndexed { i, e -> e.copy(order = 2 - i) }
        UserDataHelper.saveOrder(app, db, 1, reordered)
        db.database.close()

        val reopened = open()
        assertEquals(listOf(1001L, 9001L), UserDataHelper.queryItems(reopened, 1, all).map { it.selectable.objectId })
        UserDataHelper.removeFavorite(app, reopened, 1001L, 0, 1)
        assertFalse(UserDataHelper.isFavorite(reopened, station))
        assertEquals(listOf(9001L), UserDataHelper.queryItems(reopened, 1, listOf(UserDataType.PODCAST)).map { it.selectable.objectId })
        assertTrue(UserDataHelper.queryItems(reopened, 1, listOf(UserDataType.RADIO)).isEmpty())
    }

    @Test
    fun recentsNewestFirst() {
        val db = open()
        db.podcastDao.insert(PodcastRow(1L, "A", "", "", ""))
        db.podcastDao.insert(PodcastRow(2L, "B", "", "", ""))
        UserDataHelper.addRecent(app, db, Podcast(db.podcastDao.load(1L), null))
        Thread.sleep(5)
        UserDataHelper.addRecent(app, db, Podcast(db.podcastDao.load(2L), null))
        Thread.sleep(5)
        UserDataHelper.addRecent(app, db, Podcast(db.podcastDao.load(1L), null))
        assertEquals(listOf(1L, 2L), UserDataHelper.queryItems(db, 2, UserDataType.values().toList()).map { it.selectable.objectId })
    }
}
