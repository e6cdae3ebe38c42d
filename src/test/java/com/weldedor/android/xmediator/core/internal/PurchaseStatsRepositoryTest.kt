package com.weldedor.android.xmediator.core.internal

import androidx.room.Room
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Purchases kept for segmentation in the session stats database, as the purchase reporter stores them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PurchaseStatsRepositoryTest {

    @Test
    fun aPurchaseIsStoredOnceAndGetsItsUsdAmountLater() = runBlocking {
        val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), SessionStatsDatabase::class.java).build()
        val repository = PurchaseStatsRepository(database.purchaseDao())
        val purchase = PurchaseRecord("order-1", "session-1", 1_000L, 4.99, "EUR", "gold", "Gold pack")

        assertTrue(repository.addPurchase(purchase))
        // The same transaction id again is a duplicate: the store refuses it, so it is not notified twice.
        assertFalse(repository.addPurchase(purchase))
        assertEquals(listOf(purchase), repository.getPurchasesWithoutUsdAmount())

        repository.updatePurchaseUsdAmount("order-1", 5.40)

        assertTrue(repository.getPurchasesWithoutUsdAmount().isEmpty())
        assertEquals(5.40, repository.getSessionReport("session-1")!!.purchases.single().usdAmount!!, 0.0)
        assertTrue(repository.getSessionReport("session-2")!!.purchases.isEmpty())
        assertEquals(1, repository.getReportBetween(0L, 2_000L)!!.purchases.size)
        assertTrue(repository.getReportBetween(2_000L, 3_000L)!!.purchases.isEmpty())
        database.close()
    }
}
