/*
 * Collects the SDK's Koin modules into one static list, built once when the class is first
 * initialised. Each entry is a static Module field on a holder class, so reading it first
 * initialises that holder. NetworkModule and TelephonyModule each supply two modules.
 */
package com.pelmelix.m2sdk.di;

import com.pelmelix.m2sdk.di.modules.AnalyticsModule;
import com.pelmelix.m2sdk.di.modules.ConfigModule;
import com.pelmelix.m2sdk.di.modules.ConsentModule;
import com.pelmelix.m2sdk.di.modules.HttpModule;
import com.pelmelix.m2sdk.di.modules.NetworkModule;
import com.pelmelix.m2sdk.di.modules.PermissionModule;
import com.pelmelix.m2sdk.di.modules.ScheduleModule;
import com.pelmelix.m2sdk.di.modules.SensorModule;
import com.pelmelix.m2sdk.di.modules.StorageModule;
import com.pelmelix.m2sdk.di.modules.TelephonyModule;
import com.pelmelix.m2sdk.di.modules.WorkerModule;

import java.util.List;

public abstract class KoinModuleList {

    /**
     * List of the SDK's Koin modules.
     */
    public static final List modules;

    static {
        // The array holds thirteen modules in a fixed order, so adding or removing a module means
        // editing this array.
        modules = com.facebook.appevents.internal.d.D(new org.koin.core.module.Module[]{HttpModule.module, NetworkModule.primaryModule, NetworkModule.secondaryModule, ConsentModule.module, TelephonyModule.telephonyModule, TelephonyModule.telephonyAuxModule, WorkerModule.module, StorageModule.module, ConfigModule.module, ScheduleModule.module, SensorModule.module, PermissionModule.module, AnalyticsModule.module});
    }
}
