/*
 * Exposes one Koin module, built from ConsentModuleDeclaration.INSTANCE when the class
 * initialises.
 */
package com.pelmelix.m2sdk.di.modules;

public abstract class ConsentModule {
    public static final org.koin.core.module.Module module = org.slf4j.helpers.h.E(ConsentModuleDeclaration.INSTANCE);
}
