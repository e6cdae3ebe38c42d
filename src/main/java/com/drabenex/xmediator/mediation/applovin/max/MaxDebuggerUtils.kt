/*
 * Opens the AppLovin MAX creative or mediation debugger for a context, and logs a warning under
 * the debugger tag instead when AppLovinSdk.getInstance yields no SDK. The two message helpers
 * feed only those warnings.
 */
package com.drabenex.xmediator.mediation.applovin.max

import android.content.Context

import com.applovin.sdk.AppLovinSdk
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.applovin.internal.LogTags

internal fun mediationDebuggerErrorMessage(): String {
    return "Could not open MAX Mediation Debugger. You need to load an ad to ensure MAX's SDK is initialized."
}

internal fun creativeDebuggerErrorMessage(): String {
    return "Could not open MAX Mediation Debugger. You need to load an ad to ensure MAX's SDK is initialized."
}

fun openCreativeDebugger(context: Context) {
    AppLovinSdk.getInstance(context)?.let {
        // The creative debugger is enabled in the SDK settings before it is shown, so the show
        // call finds it switched on.
        it.settings.setCreativeDebuggerEnabled(true)
        it.showCreativeDebugger()
    } ?: XMediatorLogger.warning(LogTags.debuggerTag) { creativeDebuggerErrorMessage() }
}

fun openMediationDebugger(context: Context) {
    AppLovinSdk.getInstance(context)?.let {
        it.showMediationDebugger()
    } ?: XMediatorLogger.warning(LogTags.debuggerTag) { mediationDebuggerErrorMessage() }
}
