package com.tordato.countryradios.fragments;

/**
 * Companion of SearchResultsFullFragmentArgs (the shared instance is SearchResultsFullFragmentArgs.Companion).
 */
public final class SearchResultsFullFragmentArgsCompanion {
}
