package com.tordato.countryradios.analytics

/**
 * Where the location permission was asked; the location events carry its ordinal as their branch.
 */
enum class Popup {
    NO_POPUP, POPUP_MAIN_ACTIVITY, POPUP_NEAR_ME, AFTER_PLAY
}
