package com.garlano.ituner.repositories

import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import androidx.fragment.app.FragmentActivity
import com.garlano.ituner.AppContext
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem
import com.garlano.mytuner.dataprovider.db.objects.Setting
import com.tordato.countryradios.TestApp
import com.tordato.countryradios.base.adapters.utils.ItemWrapper
import com.tordato.radios.sg.R
import com.pubmatic.sdk.common.OpenWrapSDK
import java.security.MessageDigest
import com.tordato.countryradios.screens.home.tabitem.HomeTabItemFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** At the first start the catalogue sync (APISyncWorker through WorkManager) registers the device, fills greenDAO, then the home tab. */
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
        // the device registered before the update: the backend's token (made from the udid the app sent) is kept
        val udid = main.getSharedPreferences("openudid_prefs", 0).getString("openudid", null)!!
        val token = MessageDigest.getInstance("SHA-1").digest("device:$udid".toByteArray()).joinToString("") { "%02x".format(it) }
        assertEquals(token, PreferenceManager.getDefaultSharedPreferences(main).getString(main.getString(R.string.pref_key_other_device_token), null))
        // the start steps read the app's URL (manifest meta-data) where AppContext keeps it: OpenWrap gets it as the store URL
        assertEquals("http://127.0.0.1:18080/", OpenWrapSDK.getApplicationInfo()?.storeURL?.toString())
        // the default country's (cr_default_country: SG) top stations show once the database is filled, though the
        // device's locale is en-US
        assertTrue(StartedApp.waitFor(10) { topStations(main) == listOf("Lion City Hits", "Marina Bay News", "Orchard Jazz") })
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
