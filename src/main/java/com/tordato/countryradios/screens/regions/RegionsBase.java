/*
 * Abstract class whose only member is a shared RegionsDefaults instance named Companion.
 */
package com.tordato.countryradios.screens.regions;

import org.jetbrains.annotations.NotNull;

public abstract class RegionsBase {

    @NotNull
    public static final RegionsDefaults Companion = new RegionsDefaults();
}
