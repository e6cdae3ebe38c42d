package com.drabenex.xmediator.core.domain.mediation.adapters

import android.content.Context

/** A network the debugging suite can ask about its own SDK. */
interface DebuggingSuiteSupport {
    /** Whether the network's SDK is up, whoever started it. */
    fun isBaseSdkInitialized(context: Context): Boolean
}
