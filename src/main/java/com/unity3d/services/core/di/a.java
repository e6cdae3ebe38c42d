/*
 * Packs many zero-argument factories into one Function0 type. The int given at construction
 * selects which static ServiceProvider method invoke() forwards to, and that method always
 * receives the ServicesRegistry captured at the same time. Nothing is computed or cached here:
 * each invoke() makes a fresh call to the selected method and returns its result as a plain
 * Object, so the caller must know what type that index yields.
 */
package com.unity3d.services.core.di;

import kotlin.jvm.functions.Function0;

public final class a implements Function0 {
    /**
     * Selector fixed at construction; 0 to 28 name specific methods, and every other value,
     * negative ones included, reaches the default branch.
     */
    public final int a;
    /**
     * Registry handed unchanged to whichever method the selector picks.
     */
    public final ServicesRegistry b;

    public a(ServicesRegistry servicesRegistry, int i) {
        this.a = i;
        this.b = servicesRegistry;
    }

    @Override
    public final Object invoke() {
        // Example: built with index 3, invoke() returns ServiceProvider.j1(b); built with 29 or
        // -1, it returns ServiceProvider.P0(b).
        switch (this.a) {
            case 0:
                return ServiceProvider.e2(this.b);
            case 1:
                return ServiceProvider.z0(this.b);
            case 2:
                return ServiceProvider.v0(this.b);
            case 3:
                return ServiceProvider.j1(this.b);
            case 4:
                return ServiceProvider.U2(this.b);
            case 5:
                return ServiceProvider.V1(this.b);
            case 6:
                return ServiceProvider.X0(this.b);
            case 7:
                return ServiceProvider.J2(this.b);
            case 8:
                return ServiceProvider.F2(this.b);
            case 9:
                return ServiceProvider.w2(this.b);
            case 10:
                return ServiceProvider.q0(this.b);
            case 11:
                return ServiceProvider.h0(this.b);
            case 12:
                return ServiceProvider.f2(this.b);
            case 13:
                return ServiceProvider.n(this.b);
            case 14:
                return ServiceProvider.t0(this.b);
            case 15:
                return ServiceProvider.u2(this.b);
            case 16:
                return ServiceProvider.p(this.b);
            case 17:
                return ServiceProvider.a3(this.b);
            case 18:
                return ServiceProvider.T2(this.b);
            case 19:
                return ServiceProvider.B0(this.b);
            case 20:
                return ServiceProvider.C(this.b);
            case 21:
                return ServiceProvider.p0(this.b);
            case 22:
                return ServiceProvider.I(this.b);
            case 23:
                return ServiceProvider.y0(this.b);
            case 24:
                return ServiceProvider.d0(this.b);
            case 25:
                return ServiceProvider.D2(this.b);
            case 26:
                return ServiceProvider.m0(this.b);
            case 27:
                return ServiceProvider.Q1(this.b);
            case 28:
                return ServiceProvider.D1(this.b);
            // Any index not listed lands here, so a mistyped index silently yields P0's result
            // rather than throwing.
            default:
                return ServiceProvider.P0(this.b);
        }
    }
}
