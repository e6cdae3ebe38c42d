package com.garlano.ituner.managers.analytics.events

/**
 * An event handed to every AnalyticsListener. Sealed, so the trackers' `when` over it covers
 * every event.
 */
sealed interface AnalyticsEvent

/**
 * Where a first-session click happened (FirstSessionAnyClick.where).
 */
sealed interface FirstSessionSource
