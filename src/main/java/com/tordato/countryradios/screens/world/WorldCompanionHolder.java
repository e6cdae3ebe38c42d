/*
 * Exposes one shared WorldCompanion instance, created at class load.
 */
package com.tordato.countryradios.screens.world;

import org.jetbrains.annotations.NotNull;

public abstract class WorldCompanionHolder {
    @NotNull
    public static final WorldCompanion Companion = new WorldCompanion();
}
