package io.cloudx.sdk.internal.privacy

import androidx.preference.PreferenceManager
import io.cloudx.sdk.internal.bid.BidSignalsProvider
import io.cloudx.sdk.internal.tracker.SessionMetricsTracker
import io.cloudx.sdk.internal.wire.v2.SDKBlockProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A bid request's "regs" carry what the consent tool stored under the IAB keys, and only that. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PrivacyServiceTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun regs() = BidSignalsProvider(SessionMetricsTracker(), SDKBlockProvider(app, null), null, null, PrivacyService(app))
        .signals("banner").getJSONObject("regs")

    @Test
    fun consentValuesGoIntoTheBidRequest() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putInt("IABTCF_gdprApplies", 1)
            .putString("IABTCF_TCString", "CPXxRfAPXxRfAAfKABENB-CgAAAAAAAAAAYgAAAAAAAA")
            .putString("IABUSPrivacy_String", "1YNN")
            .putString("IABGPP_GppSID", "2_6")
            .commit()
        val regs = regs()
        assertEquals(1, regs.getInt("gdpr"))
        assertEquals("CPXxRfAPXxRfAAfKABENB-CgAAAAAAAAAAYgAAAAAAAA", regs.getString("gdprConsent"))
        assertEquals("1YNN", regs.getString("usPrivacy"))
        assertEquals("[2,6]", regs.getJSONArray("gppSid").toString())
        assertFalse(regs.has("gpp"))
    }

    @Test
    fun noConsentToolLeavesRegsEmpty() {
        assertEquals(0, regs().length())
    }
}
