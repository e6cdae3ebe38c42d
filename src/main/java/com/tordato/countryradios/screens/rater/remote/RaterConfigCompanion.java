package com.tordato.countryradios.screens.rater.remote;

/**
 * Companion of AppRaterParams (its callers only reach it as AppRaterParams.Companion).
 */
public final class RaterConfigCompanion {
}
