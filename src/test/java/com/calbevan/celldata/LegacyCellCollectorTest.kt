package com.calbevan.celldata

import android.Manifest
import android.app.Application
import android.content.Context
import android.telephony.CellSignalStrengthNr
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import com.calbevan.background_service_plugin.BackgroundService
import com.calbevan.celldata.model.CellType
import com.calbevan.celldata.model.LteCellDetail
import com.calbevan.celldata.model.NrCellDetail
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.CellIdentityLteBuilder
import org.robolectric.shadows.CellInfoLteBuilder
import org.robolectric.shadows.CellSignalStrengthLteBuilder
import org.robolectric.shadows.ShadowSubscriptionManager

/** The plugin's cell collector reads the cells the telephony service reports and keeps their signal up to date. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class LegacyCellCollectorTest {
    private val collector = LegacyCellCollector()

    @After
    fun stop() {
        collector.close()
        LifecycleWaiter.cache.clear()
    }

    private fun servingLte(rsrp: Int) = CellInfoLteBuilder.newBuilder()
        .setRegistered(true)
        .setCellIdentity(CellIdentityLteBuilder.newBuilder().setMcc("262").setMnc("01").setTac(4100).setCi(123456).setPci(7).build())
        .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(rsrp).setRsrq(-11).build())
        .build()

    private fun cachedAfterStart(): MutableList<com.calbevan.celldata.model.CellDetail> {
        val service = Robolectric.setupService(BackgroundService::class.java)
        val telephony = service.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        shadowOf(telephony).setCallbackCellInfos(listOf(servingLte(-95)))
        // Without READ_PHONE_STATE it polls the default subscription (-1); the first answer comes on its thread.
        collector.initialize(service)
        repeat(250) { if (LifecycleWaiter.cache[-1] == null) Thread.sleep(20) }
        return LifecycleWaiter.cache[-1]!!
    }

    @Test
    fun theReportedCellIsStoredAndItsSignalPatched() {
        val cells = cachedAfterStart()
        val lte = cells.single() as LteCellDetail
        assertEquals("262", lte.mcc)
        assertEquals(123456, lte.ci)
        assertEquals(-95, lte.rsrp)
        assertTrue(lte.registered)

        CellStore.updateSignalStrengths(-1, listOf(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-80).setRsrq(-9).build()))
        val patched = LifecycleWaiter.cache[-1]!!.single() as LteCellDetail
        assertEquals(-80, patched.rsrp)
        assertEquals(-9, patched.rsrq)
    }

    @Test
    fun withThePhoneStatePermissionEachSubscriptionIsListenedToAndStoredApart() {
        val service = Robolectric.setupService(BackgroundService::class.java)
        shadowOf(service.application).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        val subscriptions = service.getSystemService(SubscriptionManager::class.java)
        shadowOf(subscriptions).setActiveSubscriptionInfos(ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(3).buildSubscriptionInfo())
        val telephony = service.getSystemService(TelephonyManager::class.java)
        shadowOf(telephony).setTelephonyManagerForSubscriptionId(3, telephony)
        // The listener gets the current cells when it registers, the update request the same.
        shadowOf(telephony).setAllCellInfo(listOf(servingLte(-101)))
        shadowOf(telephony).setCallbackCellInfos(listOf(servingLte(-101)))
        collector.initialize(service)
        repeat(250) { if (LifecycleWaiter.cache[3] == null) Thread.sleep(20) }
        assertEquals(-101, (LifecycleWaiter.cache[3]!!.single() as LteCellDetail).rsrp)
        assertEquals(null, LifecycleWaiter.cache[-1])
        assertEquals(setOf(3), collector.listeners.keys)
    }

    @Test
    fun anNrSignalOnAnLteAnchorAddsTheSecondaryNrCell() {
        cachedAfterStart()
        CellStore.updateSignalStrengths(-1, listOf(CellSignalStrengthNr(-100, -12, 3, -88, -10, 15)))
        val cells = LifecycleWaiter.cache[-1]!!
        assertEquals(listOf(CellType.LTE, CellType.NR), cells.map { it.type })
        val nr = cells[1] as NrCellDetail
        assertEquals(2, nr.cellConnectionStatus)
        assertEquals(-88, nr.ssRsrp)
        assertEquals("262", nr.mcc)
    }
}
