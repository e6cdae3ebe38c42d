/*
 * Empty type that serves as the companion instance held by CountryRadiosConstants.
 */
package com.tordato.countryradios;

public final class ConstantsCompanion {
}
