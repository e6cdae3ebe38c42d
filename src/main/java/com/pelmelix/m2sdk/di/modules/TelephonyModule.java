/*
 * Exposes two Koin modules, built when the class initialises from the main and auxiliary telephony
 * declaration singletons. KoinModuleList lists both of them.
 */
package com.pelmelix.m2sdk.di.modules;

public abstract class TelephonyModule {
    public static final org.koin.core.module.Module telephonyModule = org.slf4j.helpers.h.E(TelephonyModuleDeclaration.INSTANCE);

    public static final org.koin.core.module.Module telephonyAuxModule = org.slf4j.helpers.h.E(TelephonyAuxModuleDeclaration.INSTANCE);
}
