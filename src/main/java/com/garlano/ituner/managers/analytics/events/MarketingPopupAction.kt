/*
 * Event pairing a popup id and a session number with the name of the clicked button.
 */
package com.garlano.ituner.managers.analytics.events

data class MarketingPopupAction(
    val popupId: String,
    val sessionNumber: Int,
    val clickedButton: String,
) : AnalyticsEvent
