package com.tordato.countryradios.screens.search;

/**
 * Companion of SearchDirections (the shared instance is SearchDirections.Companion).
 */
public final class SearchDirectionsCompanion {
}
