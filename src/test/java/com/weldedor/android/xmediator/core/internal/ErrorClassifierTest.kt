package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.XMediatorToggles
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** ANR tracking: a frozen main thread is blamed on the ad SDK whose classes are on its stack. */
class ErrorClassifierTest {
    private val classifier = ErrorClassifier(KnownAdSdkRegistry())

    private fun frame(className: String) = StackTraceElement(className, "run", "File.java", 1)

    @After
    fun resetToggles() = XMediatorToggles.setInternalToggles(emptySet())

    @Test
    fun firstFrameOfAKnownSdkNamesTheSdk() {
        val stack = arrayOf(frame("android.os.Looper"), frame("com.applovin.impl.sdk.Worker"), frame("com.vungle.ads.Banner"))
        assertEquals("applovin", classifier.findMatchingError(stack)!!.name)
    }

    @Test
    fun unknownStackIsTheApplicationOnlyWhenItsErrorsAreTracked() {
        val stack = arrayOf(frame("android.os.Looper"), frame("com.tordato.countryradios.Player"))
        assertNull(classifier.findMatchingError(stack))

        XMediatorToggles.setInternalToggles(setOf("application_error_tracking_enabled"))
        assertEquals(PlacementScope.APPLICATION, classifier.findMatchingError(stack))
    }
}
