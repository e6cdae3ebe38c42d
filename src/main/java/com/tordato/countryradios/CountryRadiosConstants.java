/*
 * Abstract holder whose only member is one static companion instance.
 */
package com.tordato.countryradios;

import org.jetbrains.annotations.NotNull;

public abstract class CountryRadiosConstants {

    @NotNull
    public static final ConstantsCompanion Companion = new ConstantsCompanion();
}
