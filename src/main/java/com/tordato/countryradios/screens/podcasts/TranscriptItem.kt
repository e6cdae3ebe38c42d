/*
 * One transcript entry: text, a timestamp string, start and end milliseconds, and searchText.
 */
package com.tordato.countryradios.screens.podcasts

data class TranscriptItem(
    @JvmField val text: String,
    @JvmField val timestamp: String,
    @JvmField val startMs: Long,     // Start time in milliseconds
    @JvmField val endMs: Long,
    @JvmField val searchText: String
)
