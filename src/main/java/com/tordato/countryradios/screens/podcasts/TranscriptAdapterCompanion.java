package com.tordato.countryradios.screens.podcasts;

/**
 * Has no members; TranscriptAdapter keeps one instance as its Companion.
 */
public final class TranscriptAdapterCompanion {
}
