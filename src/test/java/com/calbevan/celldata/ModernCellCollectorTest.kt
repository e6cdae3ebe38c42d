package com.calbevan.celldata

import android.app.Application
import android.content.Context
import android.telephony.TelephonyManager
import com.calbevan.background_service_plugin.BackgroundService
import com.calbevan.celldata.model.LteCellDetail
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.CellIdentityLteBuilder
import org.robolectric.shadows.CellInfoLteBuilder
import org.robolectric.shadows.CellSignalStrengthLteBuilder

/** On Android 12 and later the plugin's cell collector polls the telephony service (androidx.activity.CellInfoPoll kind 10) and keeps the cells. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class ModernCellCollectorTest {
    private val collector = ModernCellCollector()

    @After
    fun stop() {
        collector.close()
        LifecycleWaiter.cache.clear()
    }

    @Test
    fun thePolledCellIsStored() {
        val service = Robolectric.setupService(BackgroundService::class.java)
        val telephony = service.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        shadowOf(telephony).setCallbackCellInfos(listOf(CellInfoLteBuilder.newBuilder().setRegistered(true)
            .setCellIdentity(CellIdentityLteBuilder.newBuilder().setMcc("262").setMnc("01").setTac(4100).setCi(654321).setPci(9).build())
            .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-97).setRsrq(-10).build()).build()))
        // Without READ_PHONE_STATE only the poll of the default subscription (-1) runs.
        collector.initialize(service)
        repeat(250) { if (LifecycleWaiter.cache[-1] == null) Thread.sleep(20) }
        val lte = LifecycleWaiter.cache[-1]!!.single() as LteCellDetail
        assertEquals(654321, lte.ci)
        assertEquals(-97, lte.rsrp)
    }
}
