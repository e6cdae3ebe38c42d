/*
 * Exposes two Koin modules, built when the class initialises from the primary and secondary
 * network declaration singletons. KoinModuleList lists both of them.
 */
package com.pelmelix.m2sdk.di.modules;

public abstract class NetworkModule {
    public static final org.koin.core.module.Module primaryModule = org.slf4j.helpers.h.E(NetworkPrimaryModuleDeclaration.INSTANCE);

    public static final org.koin.core.module.Module secondaryModule = org.slf4j.helpers.h.E(NetworkSecondaryModuleDeclaration.INSTANCE);
}
