/*
 * Indexed Function0 built from a ServicesRegistry and an int. On each invoke(), the int is
 * switched on to choose one of thirty static ServiceProvider methods, which is called with the
 * registry. The chosen method's return value goes straight back as Object without being stored, so
 * repeated invoke() calls repeat the method call, and the caller must know the type behind its
 * index.
 */
package com.unity3d.services.core.di;

import kotlin.jvm.functions.Function0;

public final class h implements Function0 {
    /**
     * Fixed selector; values 0 through 28 each have a case, and all others go to Q0.
     */
    public final int a;
    /**
     * Passed as the only argument to the selected method.
     */
    public final ServicesRegistry b;

    public h(ServicesRegistry servicesRegistry, int i) {
        this.a = i;
        this.b = servicesRegistry;
    }

    @Override
    public final Object invoke() {
        // Example: index 6 leads to ServiceProvider.r0(b), and index 21 leads to
        // ServiceProvider.F(b).
        switch (this.a) {
            case 0:
                return ServiceProvider.Z0(this.b);
            case 1:
                return ServiceProvider.F1(this.b);
            case 2:
                return ServiceProvider.D(this.b);
            case 3:
                return ServiceProvider.I1(this.b);
            case 4:
                return ServiceProvider.r1(this.b);
            case 5:
                return ServiceProvider.U1(this.b);
            case 6:
                return ServiceProvider.r0(this.b);
            case 7:
                return ServiceProvider.c1(this.b);
            case 8:
                return ServiceProvider.n1(this.b);
            case 9:
                return ServiceProvider.W1(this.b);
            case 10:
                return ServiceProvider.m(this.b);
            case 11:
                return ServiceProvider.o0(this.b);
            case 12:
                return ServiceProvider.W2(this.b);
            case 13:
                return ServiceProvider.i3(this.b);
            case 14:
                return ServiceProvider.L2(this.b);
            case 15:
                return ServiceProvider.E2(this.b);
            case 16:
                return ServiceProvider.Y2(this.b);
            case 17:
                return ServiceProvider.i0(this.b);
            case 18:
                return ServiceProvider.R2(this.b);
            case 19:
                return ServiceProvider.x(this.b);
            case 20:
                return ServiceProvider.C1(this.b);
            case 21:
                return ServiceProvider.F(this.b);
            case 22:
                return ServiceProvider.d3(this.b);
            case 23:
                return ServiceProvider.X2(this.b);
            case 24:
                return ServiceProvider.C2(this.b);
            case 25:
                return ServiceProvider.P2(this.b);
            case 26:
                return ServiceProvider.i1(this.b);
            case 27:
                return ServiceProvider.y2(this.b);
            case 28:
                return ServiceProvider.l2(this.b);
            // Serves index 29 and every unmatched value, negative ones included, so no index makes
            // invoke() throw here.
            default:
                return ServiceProvider.Q0(this.b);
        }
    }
}
