package com.drabenex.xmediator.core.api.entities

/**
 * Settings of the SDK start: the user's properties, the app's own consent, and the test and
 * verbose (logging) switches.
 */
data class InitSettings @JvmOverloads constructor(
    val userProperties: UserProperties = UserProperties(),
    val consentInformation: ConsentInformation? = null,
    val mediationPlatform: String? = null,
    val mediationPlatformVersion: String? = null,
    val test: Boolean = false,
    val verbose: Boolean = false,
    /** The app's own version, sent with the init request. */
    val clientVersion: String? = null,
)
