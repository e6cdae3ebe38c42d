package com.tordato.countryradios.screens.podcasts

/**
 * One transcript line. endMs shares startMs's unit, and searchText is kept apart from text.
 */
data class TranscriptItem(
    val text: String,
    val timestamp: String,
    val startMs: Long,     // Start time in milliseconds
    val endMs: Long,
    val searchText: String
)
