/*
 * Holds only a static SearchDirectionsCompanion instance named Companion.
 */
package com.tordato.countryradios.screens.search;

import org.jetbrains.annotations.NotNull;

public abstract class SearchDirections {
    @NotNull
    public static final SearchDirectionsCompanion Companion = new SearchDirectionsCompanion();
}
