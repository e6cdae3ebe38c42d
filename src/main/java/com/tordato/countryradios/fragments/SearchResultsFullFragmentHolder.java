/*
 * Abstract class whose only member is a static, empty companion instance created when the class
 * loads.
 */
package com.tordato.countryradios.fragments;

import org.jetbrains.annotations.NotNull;

public abstract class SearchResultsFullFragmentHolder
{

    @NotNull
    public static final SearchResultsFullFragmentCompanion Companion = new SearchResultsFullFragmentCompanion();

}
