/*
 * Exposes one shared ByCountryCompanion instance, created when the class loads.
 */
package com.tordato.countryradios.screens.world.bycountry;

import org.jetbrains.annotations.NotNull;

public abstract class ByCountryCompanionHolder {
    @NotNull
    public static final ByCountryCompanion Companion = new ByCountryCompanion();
}
