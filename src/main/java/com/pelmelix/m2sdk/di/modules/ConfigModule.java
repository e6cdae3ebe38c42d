/*
 * Exposes one Koin module, built from ConfigModuleDeclaration.INSTANCE when the class initialises.
 */
package com.pelmelix.m2sdk.di.modules;

public abstract class ConfigModule {
    public static final org.koin.core.module.Module module = org.slf4j.helpers.h.E(ConfigModuleDeclaration.INSTANCE);
}
