package com.garlano.ituner.repositories

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.garlano.ituner.AppContext
import com.garlano.ituner.workers.APISyncWorker
import com.garlano.mytuner.dataprovider.db.objects.Setting
import com.tordato.countryradios.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** APISyncWorker asks for the catalogue at most every 2 minutes and 8 hours, unless the locale changed. */
@RunWith(RobolectricTestRunner::class)
class CatalogueSyncThrottleTest {
    private val now get() = System.currentTimeMillis() / 1000

    private fun set(key: String, value: Any) = Setting.setValue(AppContext.instance.daoSession(), "setting_key.$key", value.toString())
    private fun get(key: String) = Setting.getValue(AppContext.instance.daoSession(), "setting_key.$key")

    /** Runs the worker once, as WorkManager runs MainStartupCoroutine's request. */
    private fun runWorker() {
        val work = WorkManager.getInstance(RuntimeEnvironment.getApplication())
        val request = OneTimeWorkRequest.Builder(APISyncWorker::class.java).build()
        work.enqueue(request)
        assertTrue(StartedApp.waitFor(40) { work.getWorkInfoById(request.id).get()?.state == WorkInfo.State.SUCCEEDED })
    }

    @After
    fun dropWorkManager() = TestApp.dropWorkManager()

    @Test
    fun throttledUnlessStaleOrTheLocaleChanged() {
        TestApp.initWorkManager(true)
        StartedApp.sync("en-US")
        assertEquals("en-US", get("current_locale"))
        // asked a minute ago: no request
        val minuteAgo = (now - 60).toString()
        set("network_requests.last_requested", minuteAgo)
        runWorker()
        assertEquals(minuteAgo, get("network_requests.last_requested"))
        // asked 10 minutes ago, but answered an hour ago (within the 8 hours): no request
        val tenMinutesAgo = (now - 600).toString()
        set("network_requests.last_requested", tenMinutesAgo)
        set("network_requests.last_received", now - 3600)
        runWorker()
        assertEquals(tenMinutesAgo, get("network_requests.last_requested"))
        // answered 9 hours ago: the catalogue is asked for again
        set("network_requests.last_received", now - 9 * 3600)
        runWorker()
        assertTrue(now - get("network_requests.last_requested")!!.toLong() < 60)
        // the locale changed since: asked at once, a full update, which stores the new locale
        set("current_locale", "ms-MY")
        set("network_requests.last_requested", now - 60)
        runWorker()
        assertTrue(now - get("network_requests.last_requested")!!.toLong() < 60)
        assertEquals("en-US", get("current_locale"))
    }
}
