/*
 * An empty final class; RegionsBase keeps one shared instance of it.
 */
package com.tordato.countryradios.screens.regions;

public final class RegionsDefaults {
}
