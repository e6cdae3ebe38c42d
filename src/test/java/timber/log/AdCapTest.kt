package timber.log

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The interstitial frequency caps read from remote config (parseAdCap, used by BaseAdsUseCase). */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class AdCapTest {

    @Test
    fun capForOneUnitAndForAllUnits() {
        val unit = parseAdCap(JSONObject("""{"adUnit":"inter_1","maxImpressions":3,"capPeriodValue":2,"capPeriod":"hours"}"""))!!
        assertEquals("inter_1", unit.adUnit)
        assertEquals(3, unit.capPeriod)
        assertFalse(unit.capAllAdUnits)
        assertTrue(unit.isActive())

        val all = parseAdCap(JSONObject("""{"adUnit":"all","maxImpressions":5,"capPeriodValue":1,"capPeriod":"DAYS"}"""))!!
        assertNull(all.adUnit)
        assertTrue(all.capAllAdUnits)
        assertEquals(4, all.capPeriod)
    }

    @Test
    fun unknownPeriodIsNoCapAndABlankUnitGivesNone() {
        val cap = parseAdCap(JSONObject("""{"adUnit":"x","maxImpressions":3,"capPeriodValue":2,"capPeriod":"weeks"}"""))!!
        assertEquals(1, cap.capPeriod)
        assertFalse(cap.isActive())
        assertNull(parseAdCap(JSONObject("""{"adUnit":" ","maxImpressions":3,"capPeriodValue":2,"capPeriod":"DAYS"}""")))
    }
}
