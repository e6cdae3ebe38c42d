/*
 * Indexed factory implementing Function0. The constructor stores a ServicesRegistry and an int,
 * and invoke() uses the int to pick one of thirty ServiceProvider static methods, calling it with
 * that registry. Each call to invoke() repeats the call instead of reusing an earlier result, and
 * the value is returned as Object, so callers cast according to the index they used.
 */
package com.unity3d.services.core.di;

import kotlin.jvm.functions.Function0;

public final class e implements Function0 {
    /**
     * Target selector; 0 to 28 are matched explicitly, and every other int, including negatives,
     * falls to G2.
     */
    public final int a;
    /**
     * Registry supplied to the selected method on each invoke().
     */
    public final ServicesRegistry b;

    public e(ServicesRegistry servicesRegistry, int i) {
        this.a = i;
        this.b = servicesRegistry;
    }

    @Override
    public final Object invoke() {
        // Example: with index 5, invoke() returns ServiceProvider.E(b); with index 25, it returns
        // ServiceProvider.k(b).
        switch (this.a) {
            case 0:
                return ServiceProvider.k2(this.b);
            case 1:
                return ServiceProvider.a2(this.b);
            case 2:
                return ServiceProvider.b0(this.b);
            case 3:
                return ServiceProvider.E0(this.b);
            case 4:
                return ServiceProvider.G(this.b);
            case 5:
                return ServiceProvider.E(this.b);
            case 6:
                return ServiceProvider.Z1(this.b);
            case 7:
                return ServiceProvider.Y1(this.b);
            case 8:
                return ServiceProvider.n2(this.b);
            case 9:
                return ServiceProvider.j2(this.b);
            case 10:
                return ServiceProvider.B2(this.b);
            case 11:
                return ServiceProvider.f0(this.b);
            case 12:
                return ServiceProvider.y(this.b);
            case 13:
                return ServiceProvider.g2(this.b);
            case 14:
                return ServiceProvider.b3(this.b);
            case 15:
                return ServiceProvider.o1(this.b);
            case 16:
                return ServiceProvider.c3(this.b);
            case 17:
                return ServiceProvider.r(this.b);
            case 18:
                return ServiceProvider.n0(this.b);
            case 19:
                return ServiceProvider.G1(this.b);
            case 20:
                return ServiceProvider.M0(this.b);
            case 21:
                return ServiceProvider.p1(this.b);
            case 22:
                return ServiceProvider.I2(this.b);
            case 23:
                return ServiceProvider.s(this.b);
            case 24:
                return ServiceProvider.S2(this.b);
            case 25:
                return ServiceProvider.k(this.b);
            case 26:
                return ServiceProvider.m1(this.b);
            case 27:
                return ServiceProvider.x0(this.b);
            case 28:
                return ServiceProvider.O1(this.b);
            // Handles 29 and all unmatched values, so the switch never leaves invoke() without a
            // return value.
            default:
                return ServiceProvider.G2(this.b);
        }
    }
}
