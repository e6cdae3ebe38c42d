/*
 * Holds no fields or methods; it serves only as a shared marker instance.
 */
package com.tordato.countryradios.screens.world.bygenre;

public final class GenreCompanion {
}
