/*
 * Function0 whose invoke() dispatches on an int chosen at construction to one of thirty
 * ServiceProvider static methods, passing the stored ServicesRegistry. The pairing of registry and
 * index is final, so one instance always calls the same method. No result is kept between calls;
 * each invoke() calls again and hands back the value as Object, whose type is decided by the
 * chosen method.
 */
package com.unity3d.services.core.di;

import kotlin.jvm.functions.Function0;

public final class g implements Function0 {
    /**
     * Index of the method to call; explicit cases cover 0 to 28, and other values reach X.
     */
    public final int a;
    /**
     * The one argument given to every selected method.
     */
    public final ServicesRegistry b;

    public g(ServicesRegistry servicesRegistry, int i) {
        this.a = i;
        this.b = servicesRegistry;
    }

    @Override
    public final Object invoke() {
        // Example: index 9 returns ServiceProvider.A0(b), and index 14 returns
        // ServiceProvider.h1(b).
        switch (this.a) {
            case 0:
                return ServiceProvider.X1(this.b);
            case 1:
                return ServiceProvider.z(this.b);
            case 2:
                return ServiceProvider.A2(this.b);
            case 3:
                return ServiceProvider.A1(this.b);
            case 4:
                return ServiceProvider.x1(this.b);
            case 5:
                return ServiceProvider.g(this.b);
            case 6:
                return ServiceProvider.A(this.b);
            case 7:
                return ServiceProvider.H2(this.b);
            case 8:
                return ServiceProvider.o(this.b);
            case 9:
                return ServiceProvider.A0(this.b);
            case 10:
                return ServiceProvider.i2(this.b);
            case 11:
                return ServiceProvider.V2(this.b);
            case 12:
                return ServiceProvider.R(this.b);
            case 13:
                return ServiceProvider.q2(this.b);
            case 14:
                return ServiceProvider.h1(this.b);
            case 15:
                return ServiceProvider.l(this.b);
            case 16:
                return ServiceProvider.J(this.b);
            case 17:
                return ServiceProvider.J0(this.b);
            case 18:
                return ServiceProvider.B(this.b);
            case 19:
                return ServiceProvider.U0(this.b);
            case 20:
                return ServiceProvider.i(this.b);
            case 21:
                return ServiceProvider.B1(this.b);
            case 22:
                return ServiceProvider.M2(this.b);
            case 23:
                return ServiceProvider.S1(this.b);
            case 24:
                return ServiceProvider.Z2(this.b);
            case 25:
                return ServiceProvider.b2(this.b);
            case 26:
                return ServiceProvider.k0(this.b);
            case 27:
                return ServiceProvider.s0(this.b);
            case 28:
                return ServiceProvider.Q(this.b);
            // Taken for 29 and for any unlisted index, so errors in the index show up only as X's
            // result, never as an exception.
            default:
                return ServiceProvider.X(this.b);
        }
    }
}
