/*
 * Event for a popup being shown, identified by popup id and session number.
 */
package com.garlano.ituner.managers.analytics.events

data class MarketingPopupShow(
    val popupId: String,
    val sessionNumber: Int,
) : AnalyticsEvent
