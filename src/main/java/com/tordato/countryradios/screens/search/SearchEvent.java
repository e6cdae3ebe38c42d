package com.tordato.countryradios.screens.search;

/**
 * Events posted by the search view model and handled by the search screen.
 */
public interface SearchEvent {}
