package com.weldedor.android.xmediator.core.debuggingsuite.shared

import com.google.gson.Gson
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.dto.DebuggingSuiteInitResponseDTO
import org.junit.Assert.assertEquals
import org.junit.Test

/** Suite init: the suite's init answer maps to its networks, A/B tests, placements and mediators. */
class DebuggingSuiteInitResponseTest {

    @Test
    fun mapsTheInitAnswer() {
        val json = """
            {"mediators": [{"id": "xmediator", "classname": "com.example.Mediator",
                            "network_classnames": [{"id": "unity", "adapter_classnames": ["a.Unity", "b.Unity"]}]}],
             "networks": [{"id": "unity", "name": "Unity Ads", "classname": "a.Unity"}, {"id": "vungle"}],
             "ab_tests": [{"id": "waterfall_size", "variants": ["control", "short"], "default": "control"}],
             "placements": [{"id": "interstitial", "ad_type": "interstitial"}]}
        """.trimIndent()
        val dto = Gson().fromJson(json, DebuggingSuiteInitResponseDTO::class.java)
        val response = dto.toDebuggingSuiteInitResponse()

        assertEquals(listOf("Unity Ads", "vungle"), response.networks.map { it.name })
        assertEquals(listOf("control", "short"), response.abTests.single().groups)
        assertEquals("interstitial", response.placements.single().adType)
        assertEquals("xmediator", dto.mediators.single().toMediator().name)
        assertEquals(listOf("a.Unity", "b.Unity"), dto.mediators.single().networkClassnames.single().adapterClassnames)
    }
}
