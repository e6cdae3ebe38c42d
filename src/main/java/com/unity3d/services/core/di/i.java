/*
 * Indexed Function0 dispatcher over a ServicesRegistry with eight targets. The constructor's index
 * picks the ServiceProvider static method that invoke() calls with the registry, and the result is
 * returned as Object without being cached.
 */
package com.unity3d.services.core.di;

import kotlin.jvm.functions.Function0;

public final class i implements Function0 {
    public final int a;
    public final ServicesRegistry b;

    public i(ServicesRegistry servicesRegistry, int index) {
        this.a = index;
        this.b = servicesRegistry;
    }

    @Override
    public final Object invoke() {
        // Indices 0 to 6 are explicit, and 7 and every other value call ServiceProvider.L0; for
        // example, index 4 gives g1(b) and index 12 gives L0(b).
        switch (this.a) {
            case 0:
                return ServiceProvider.H0(this.b);
            case 1:
                return ServiceProvider.o2(this.b);
            case 2:
                return ServiceProvider.C0(this.b);
            case 3:
                return ServiceProvider.j3(this.b);
            case 4:
                return ServiceProvider.g1(this.b);
            case 5:
                return ServiceProvider.P1(this.b);
            case 6:
                return ServiceProvider.m2(this.b);
            default:
                return ServiceProvider.L0(this.b);
        }
    }
}
