/*
 * Empty final class with no fields or methods; it holds no state.
 */
package com.tordato.countryradios.fragments;

public final class SearchResultsFullFragmentCompanion
{
}
