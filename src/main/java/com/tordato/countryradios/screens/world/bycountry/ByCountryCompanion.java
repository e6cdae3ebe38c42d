/*
 * Empty type whose single instance serves as ByCountryCompanionHolder.Companion.
 */
package com.tordato.countryradios.screens.world.bycountry;

public final class ByCountryCompanion {
}
