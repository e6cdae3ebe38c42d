/*
 * Empty type whose single shared instance sits in FavoritesRecentsConstants.Companion.
 */
package com.tordato.countryradios.screens.favoritesrecents;

public final class CompanionHolder {
}
