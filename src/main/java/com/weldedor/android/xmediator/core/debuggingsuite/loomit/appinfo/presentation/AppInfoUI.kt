package com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.presentation

/** The app as the suite's main menu shows it. */
data class AppInfoUI(
    val appKey: String,
    val bundleId: String,
    val appVersion: String,
    val sdkVersion: String,
) {
    companion object {
        private const val NO_DATA = "N/D"

        /** Shown until the SDK's init details arrive. */
        fun noData() = AppInfoUI(NO_DATA, NO_DATA, NO_DATA, NO_DATA)
    }
}
