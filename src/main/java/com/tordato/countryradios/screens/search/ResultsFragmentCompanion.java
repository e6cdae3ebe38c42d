/*
 * Declares an empty final class with no fields or methods.
 */
package com.tordato.countryradios.screens.search;

public final class ResultsFragmentCompanion {}
