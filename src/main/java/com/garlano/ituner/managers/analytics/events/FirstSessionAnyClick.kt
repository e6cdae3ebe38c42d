/*
 * Analytics event wrapping the FirstSessionSource that tells where a click happened.
 */
package com.garlano.ituner.managers.analytics.events

data class FirstSessionAnyClick(val where: FirstSessionSource) : AnalyticsEvent
