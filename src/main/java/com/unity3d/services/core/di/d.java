/*
 * Function0 that routes invoke() to one of thirty static ServiceProvider methods, each taking the
 * ServicesRegistry captured at construction. The route is fixed by the int supplied with the
 * registry, so an instance always calls the same method. The switch runs on every invoke(), and
 * the result is not stored here; it is returned as an untyped Object whose real type depends on
 * the index.
 */
package com.unity3d.services.core.di;

import kotlin.jvm.functions.Function0;

public final class d implements Function0 {
    /**
     * Chooses the target; 0 through 28 have their own case, and anything else goes to V.
     */
    public final int a;
    /**
     * Sole argument for every target method.
     */
    public final ServicesRegistry b;

    public d(ServicesRegistry servicesRegistry, int i) {
        this.a = i;
        this.b = servicesRegistry;
    }

    @Override
    public final Object invoke() {
        // Example: index 0 gives ServiceProvider.q(b), index 28 gives K2(b), and index 30 gives
        // V(b) through the default.
        switch (this.a) {
            case 0:
                return ServiceProvider.q(this.b);
            case 1:
                return ServiceProvider.f(this.b);
            case 2:
                return ServiceProvider.W(this.b);
            case 3:
                return ServiceProvider.d2(this.b);
            case 4:
                return ServiceProvider.s1(this.b);
            case 5:
                return ServiceProvider.y1(this.b);
            case 6:
                return ServiceProvider.u0(this.b);
            case 7:
                return ServiceProvider.g0(this.b);
            case 8:
                return ServiceProvider.N(this.b);
            case 9:
                return ServiceProvider.k3(this.b);
            case 10:
                return ServiceProvider.H(this.b);
            case 11:
                return ServiceProvider.s2(this.b);
            case 12:
                return ServiceProvider.x2(this.b);
            case 13:
                return ServiceProvider.W0(this.b);
            case 14:
                return ServiceProvider.M1(this.b);
            case 15:
                return ServiceProvider.r2(this.b);
            case 16:
                return ServiceProvider.D0(this.b);
            case 17:
                return ServiceProvider.t1(this.b);
            case 18:
                return ServiceProvider.N2(this.b);
            case 19:
                return ServiceProvider.U(this.b);
            case 20:
                return ServiceProvider.k1(this.b);
            case 21:
                return ServiceProvider.S0(this.b);
            case 22:
                return ServiceProvider.L(this.b);
            case 23:
                return ServiceProvider.L1(this.b);
            case 24:
                return ServiceProvider.w0(this.b);
            case 25:
                return ServiceProvider.b1(this.b);
            case 26:
                return ServiceProvider.M(this.b);
            case 27:
                return ServiceProvider.l1(this.b);
            case 28:
                return ServiceProvider.K2(this.b);
            // Catches index 29 and every out-of-range value alike, so an invalid index is not
            // reported and simply returns V's result.
            default:
                return ServiceProvider.V(this.b);
        }
    }
}
