package com.drabenex.xmediator.core.domain.cmp

/** Test settings for the consent form: the test devices and the geography to act as. */
data class CMPDebugSettings(
    val testDeviceHashedIds: List<String> = emptyList(),
    val debugGeography: String? = null,
)
