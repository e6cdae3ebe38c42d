/*
 * An analytics event holding one tab name, compared by value as a data class.
 */
package com.garlano.ituner.managers.analytics.events

data class ClickedEpisodeTranscriptionTab(val tabName: String) : AnalyticsEvent
