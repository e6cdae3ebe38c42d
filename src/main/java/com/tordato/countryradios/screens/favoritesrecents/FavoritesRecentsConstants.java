/*
 * Publishes one CompanionHolder instance, created when this abstract class is initialised.
 */
package com.tordato.countryradios.screens.favoritesrecents;

import org.jetbrains.annotations.NotNull;

public abstract class FavoritesRecentsConstants {
    @NotNull
    public static final CompanionHolder Companion = new CompanionHolder();
}
