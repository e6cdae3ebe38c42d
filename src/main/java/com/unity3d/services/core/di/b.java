/*
 * Variant of the indexed Function0 dispatcher that captures two objects, a UnityAdsModule and a
 * ServicesRegistry. It passes both, module first, to the ServiceProvider static method chosen by
 * the constructor's int. Each invoke() makes a new call to that method without keeping the result,
 * which comes back as Object.
 */
package com.unity3d.services.core.di;

import kotlin.jvm.functions.Function0;

public final class b implements Function0 {
    /**
     * Index with explicit cases 0 through 19; any other value falls through to the default branch.
     */
    public final int a;
    /**
     * Always passed as the first argument of the chosen method.
     */
    public final UnityAdsModule b;
    /**
     * Always passed as the second argument of the chosen method.
     */
    public final ServicesRegistry c;

    /**
     * The parameter order is module, registry, then index, which differs from the order in which
     * the fields are assigned.
     */
    public b(UnityAdsModule unityAdsModule, ServicesRegistry servicesRegistry, int i) {
        this.a = i;
        this.b = unityAdsModule;
        this.c = servicesRegistry;
    }

    @Override
    public final Object invoke() {
        // Example: an instance made with index 2 returns ServiceProvider.P(module, registry) on
        // every invoke().
        switch (this.a) {
            case 0:
                return ServiceProvider.f1(this.b, this.c);
            case 1:
                return ServiceProvider.a1(this.b, this.c);
            case 2:
                return ServiceProvider.P(this.b, this.c);
            case 3:
                return ServiceProvider.b(this.b, this.c);
            case 4:
                return ServiceProvider.S(this.b, this.c);
            case 5:
                return ServiceProvider.z1(this.b, this.c);
            case 6:
                return ServiceProvider.J1(this.b, this.c);
            case 7:
                return ServiceProvider.R0(this.b, this.c);
            case 8:
                return ServiceProvider.v(this.b, this.c);
            case 9:
                return ServiceProvider.Z(this.b, this.c);
            case 10:
                return ServiceProvider.d(this.b, this.c);
            case 11:
                return ServiceProvider.a0(this.b, this.c);
            case 12:
                return ServiceProvider.e3(this.b, this.c);
            case 13:
                return ServiceProvider.e(this.b, this.c);
            case 14:
                return ServiceProvider.e1(this.b, this.c);
            case 15:
                return ServiceProvider.d1(this.b, this.c);
            case 16:
                return ServiceProvider.T0(this.b, this.c);
            case 17:
                return ServiceProvider.Q2(this.b, this.c);
            case 18:
                return ServiceProvider.H1(this.b, this.c);
            case 19:
                return ServiceProvider.T(this.b, this.c);
            // Reached for index 20 and for every out-of-range value such as -1 or 99, so a wrong
            // index produces e0's result instead of an exception.
            default:
                return ServiceProvider.e0(this.b, this.c);
        }
    }
}
