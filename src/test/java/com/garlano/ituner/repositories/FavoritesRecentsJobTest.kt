package com.garlano.ituner.repositories

import com.garlano.ituner.AppContext
import com.garlano.ituner.usecases.usercontent.UserContentManager
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataHelper
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserSelectedEntity
import com.tordato.countryradios.screens.reorderfavorites.ReorderFavoritesViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Favourites and recents added, removed and reordered as the screens and the player do it, kept across a restart. */
@RunWith(RobolectricTestRunner::class)
class FavoritesRecentsJobTest {

    private fun names(entries: List<UserSelectedEntity>) = entries.map { it.selectable.title }

    @Test
    fun favouritesAndRecentsSurviveARestart() {
        val db = StartedApp.sync()
        val app = AppContext.instance
        val station = { id: Long -> NonSeekableItem(AppContext.instance.daoSession().radioDao.load(id), null) }
        val repository = ItemRepository()
        val userContent = UserContentManager(repository, app.analyticsManager)
        // the heart in a list: toggled on for three stations, then off for one
        assertTrue(userContent.toggleSaved(station(1001L)))
        assertTrue(userContent.toggleSaved(station(1003L)))
        assertTrue(userContent.toggleSaved(station(2001L)))
        assertFalse(userContent.toggleSaved(station(1003L)))
        // the newest favourite on top
        assertEquals(listOf("KL Rock", "Lion City Hits"), names(repository.favorites))
        // reordered on the reorder screen: its view model saves the new order
        val original = repository.favorites
        ReorderFavoritesViewModel().saveListItems(original, original.reversed())
        assertTrue(StartedApp.waitFor(5) { names(repository.favorites) == listOf("Lion City Hits", "KL Rock") })
        // the heart on a podcast's episode saves the podcast
        assertTrue(userContent.toggleSaved(PodcastRepository.instance.getEpisodes(9001L)!![0]))
        assertEquals(listOf("Hawker Stories", "Lion City Hits", "KL Rock"), names(repository.favorites))
        userContent.setSaved(PodcastRepository.instance.getPodcast(9001L)!!, false)
        // recents, as the player adds what it starts: the last played first
        UserDataHelper.addRecent(app, db, station(1002L))
        Thread.sleep(5)
        UserDataHelper.addRecent(app, db, station(3001L))
        Thread.sleep(5)
        UserDataHelper.addRecent(app, db, station(1002L))
        assertEquals(listOf("Marina Bay News", "LA Classical"), names(repository.recents))

        // a restart of the app: the database is closed and opened again from its file
        db.database.close()
        assertEquals(listOf("Lion City Hits", "KL Rock"), names(repository.favorites))
        assertEquals(listOf("Marina Bay News", "LA Classical"), names(repository.recents))
        assertTrue(UserDataHelper.isFavorite(AppContext.instance.daoSession(), station(2001L)))
    }
}
