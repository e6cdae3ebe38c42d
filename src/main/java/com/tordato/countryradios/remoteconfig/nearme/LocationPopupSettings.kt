package com.tordato.countryradios.remoteconfig.nearme

/**
 * Remote config SHOW_LOCATION_POPUP_SETTINGS: how the near-me screen asks for location.
 * mode is one of MODES (1 sends a refusal to the app's system settings, 3 asks on resume once
 * minSessions sessions have passed); minSessions is show_at_session.
 */
data class LocationPopupSettings(val mode: Int, val minSessions: Int) {
    companion object {
        /** The popup_location values that the remote config may name. */
        @JvmField
        val MODES = intArrayOf(1, 2, 3, 4)

        @JvmField
        val DEFAULT = LocationPopupSettings(1, 1)
    }
}
