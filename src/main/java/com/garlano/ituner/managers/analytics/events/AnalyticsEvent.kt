package com.garlano.ituner.managers.analytics.events

/**
 * An event handed to every AnalyticsListener.
 */
interface AnalyticsEvent

/**
 * Where a first-session click happened (FirstSessionAnyClick.where).
 */
interface FirstSessionSource
