/*
 * Indexed Function0 dispatcher over a single UnityAdsModule. The constructor's int selects one of
 * eight ServiceProvider static methods, and invoke() calls that method with the module and returns
 * the result as Object.
 */
package com.unity3d.services.core.di;

import kotlin.jvm.functions.Function0;

public final class c implements Function0 {
    /**
     * Cases 0 to 6 are explicit; any other value, for example 7 or -2, calls ServiceProvider.h3.
     */
    public final int a;
    public final UnityAdsModule b;

    public c(UnityAdsModule unityAdsModule, int i) {
        this.a = i;
        this.b = unityAdsModule;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            case 0:
                return ServiceProvider.u(this.b);
            case 1:
                return ServiceProvider.g3(this.b);
            case 2:
                return ServiceProvider.K0(this.b);
            case 3:
                return ServiceProvider.w(this.b);
            case 4:
                return ServiceProvider.N0(this.b);
            case 5:
                return ServiceProvider.z2(this.b);
            case 6:
                return ServiceProvider.K(this.b);
            default:
                return ServiceProvider.h3(this.b);
        }
    }
}
