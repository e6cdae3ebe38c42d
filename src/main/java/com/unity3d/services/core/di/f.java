/*
 * Indexed Function0 dispatcher with no captured state. The int given at construction picks one of
 * thirty no-argument static methods: those on ServiceProvider for indices 0 to 10 and those on the
 * imported com.wavebrook classes from 11 onward. invoke() returns that method's result as Object.
 * Since no registry or module is held, instances differ only by index, and two instances with the
 * same index make identical calls.
 */
package com.unity3d.services.core.di;

import com.wavebrook.C;
import com.wavebrook.E0;
import com.wavebrook.F0;
import com.wavebrook.O;
import com.wavebrook.Wavebrook;
import com.wavebrook.c0;
import com.wavebrook.consent.ConsentManager;
import com.wavebrook.e0;
import com.wavebrook.h0;
import com.wavebrook.k;
import com.wavebrook.l;
import com.wavebrook.l0;
import com.wavebrook.partners.ConsentPartnerAdapter;
import kotlin.jvm.functions.Function0;

public final class f implements Function0 {
    /**
     * Selector; 0 to 28 map to named cases, and everything else maps to ConsentPartnerAdapter.c().
     */
    public final int a;

    public f(int i) {
        this.a = i;
    }

    @Override
    public final Object invoke() {
        // Example: index 17 returns ConsentManager.b() and 18 returns ConsentManager.a(); several
        // classes appear under two indices with different methods, as do e0, com.wavebrook.f and
        // h0.
        switch (this.a) {
            case 0:
                return ServiceProvider.c0();
            case 1:
                return ServiceProvider.l3();
            case 2:
                return ServiceProvider.c();
            case 3:
                return ServiceProvider.F0();
            case 4:
                return ServiceProvider.l0();
            case 5:
                return ServiceProvider.E1();
            case 6:
                return ServiceProvider.p2();
            case 7:
                return ServiceProvider.T1();
            case 8:
                return ServiceProvider.O0();
            case 9:
                return ServiceProvider.u1();
            case 10:
                return ServiceProvider.v1();
            // From here on the targets are static methods of the imported com.wavebrook classes
            // rather than ServiceProvider.
            case 11:
                return C.c();
            case 12:
                return E0.d();
            case 13:
                return F0.d();
            case 14:
                return O.c();
            case 15:
                return Wavebrook.a();
            case 16:
                return c0.d();
            case 17:
                return ConsentManager.b();
            case 18:
                return ConsentManager.a();
            case 19:
                return e0.e();
            case 20:
                return e0.f();
            case 21:
                return com.wavebrook.f.f();
            case 22:
                return com.wavebrook.f.e();
            case 23:
                return com.wavebrook.g.c();
            case 24:
                return h0.e();
            case 25:
                return h0.f();
            case 26:
                return k.c();
            case 27:
                return l.d();
            case 28:
                return l0.g();
            // Any index outside 0 to 28, negative values included, lands here instead of raising
            // an error.
            default:
                return ConsentPartnerAdapter.c();
        }
    }
}
