/*
 * Exposes a single static GenreCompanion instance through the Companion field.
 */
package com.tordato.countryradios.screens.world.bygenre;

import org.jetbrains.annotations.NotNull;

public abstract class WorldPlayablesByGenreHost {
    @NotNull
    public static final GenreCompanion Companion = new GenreCompanion();
}
