package com.garlano.ituner.repositories

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.garlano.ituner.AppContext
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem
import com.garlano.mytuner.dataprovider.db.objects.Setting
import com.tordato.countryradios.TestApp
import com.tordato.countryradios.base.adapters.utils.ItemWrapper
import com.tordato.countryradios.screens.home.tabitem.HomeTabItemFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 1: at the first start the catalogue sync (APISyncWorker through WorkManager) fills greenDAO, then the home tab. */
@RunWith(RobolectricTestRunner::class)
class FirstStartSyncTest {

    @After
    fun dropWorkManager() = TestApp.dropWorkManager()

    @Test
    fun firstStartFillsTheCatalogueAndTheHomeTab() {
        val main = StartedApp.start() as FragmentActivity
        assertEquals("MainActivity", main.javaClass.simpleName)
        assertEquals(0L, AppContext.instance.daoSession().radioDao.count())
        // the network is up (told again until WorkManager listens); the worker waits 10 s before it asks the backend
        assertTrue(StartedApp.waitFor(40) { TestApp.networkUp(); AppContext.instance.daoSession().radioDao.count() == 7L })
        assertEquals("1765800000", Setting.getValue(AppContext.instance.daoSession(), "setting_key.server_timestamp"))
        // the default country's (the locale's: en-US) top stations show once the database is filled
        assertTrue(StartedApp.waitFor(10) { topStations(main) == listOf("LA Classical", "Austin Rock City") })
    }

    private fun topStations(main: FragmentActivity): List<String> =
        all(main.supportFragmentManager.fragments)
            .filterIsInstance<HomeTabItemFragment>()
            .filter { it.homeTabType == "REGIONAL_APP_COUNTRY_TOP" }
            .flatMap { it.adapter?.items.orEmpty() }
            .map { (it as? ItemWrapper<*>)?.value }
            .filterIsInstance<NonSeekableItem>()
            .map { it.name }

    private fun all(fragments: List<Fragment>): List<Fragment> =
        fragments.flatMap { listOf(it) + if (it.isAdded) all(it.childFragmentManager.fragments) else emptyList() }
}
