package com.drabenex.xmediator.mediation.applovin.internal

import com.drabenex.xmediator.core.utils.logging.Category

/** The log categories of the AppLovin and MAX adapters. */
object LogTags {
    val APPLOVIN = Category("NW-APPLOVIN")
    val initializer = Category("NW-APPLOVIN-INIT")
    val apsTag = Category("MAX-APS")
    val debuggerTag = Category("MAX-DEBUGGER")

    /** The AppLovin category as the Java adapters pass it. */
    @JvmField
    val MAIN: String = APPLOVIN.value
}

internal val Category.Companion.appLovin: Category get() = LogTags.APPLOVIN
