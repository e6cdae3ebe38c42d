/*
 * Empty type whose single instance serves as WorldCompanionHolder.Companion.
 */
package com.tordato.countryradios.screens.world;

public final class WorldCompanion {
}
