package com.tordato.countryradios.screens.world.bygenre;

import com.garlano.android.fragment.TunesDatabaseAccessor;
import com.garlano.coreprovider.billing.BillingRepository;
import com.garlano.gamesapi.GamesApi;
import com.garlano.ituner.AppContext;
import com.garlano.ituner.managers.analytics.AnalyticsManager;
import com.garlano.ituner.usecases.location.LocationUseCase;
import com.tordato.topsmenu.data.sdk.TopsMenuSdk;
import com.drabenex.xmediator.core.api.Banner;
import com.drabenex.xmediator.core.api.Native;
import com.drabenex.xmediator.core.api.UserPropertiesService;

import kotlin.jvm.functions.Function0;

/**
 * Zero-argument supplier whose index, fixed at construction, picks the value returned. The same
 * class serves unrelated dependencies and fixed message strings.
 */
public final class GenreDependencyProvider implements Function0 {
    public final int index;

    public GenreDependencyProvider(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        int i = this.index;
        Object obj = null;
        // The index selects which dependency is provided.
        switch (i) {
            // Cases 0, 2 and 3 read a field of the AppContext singleton. A null field gives null
            // rather than throwing.
            case 0: {
                AppContext.Companion.getClass();
                GamesApi gamesApi = AppContext.instance.gamesApi;
                return gamesApi != null ? gamesApi : obj;
            }
            case 1:
                // Each call builds a new factory with its own database accessor.
                return new GenreViewModelFactory(new TunesDatabaseAccessor(LocationUseCase.instance, 12));
            case 2: {
                AppContext.Companion.getClass();
                AnalyticsManager analyticsManager = AppContext.instance.analyticsManager;
                return analyticsManager != null ? analyticsManager : obj;
            }
            case 3: {
                AppContext.Companion.getClass();
                BillingRepository billingRepository = AppContext.instance.billingRepository;
                return billingRepository != null ? billingRepository : obj;
            }
            case 4:
                return new TopsMenuSdk();
            // Indices 5 to 23 delegate to static Banner and Native accessors. The case order is
            // the index mapping callers depend on, so reordering changes what each caller
            // receives.
            case 5:
                return Banner.e();
            case 6:
                return Banner.g();
            case 7:
                return Banner.i();
            case 8:
                return Banner.l();
            case 9:
                return Banner.f();
            case 10:
                return Banner.a();
            case 11:
                return Banner.j();
            case 12:
                return Banner.h();
            case 13:
                return Banner.c();
            case 14:
                return Native.i();
            case 15:
                return Native.d();
            case 16:
                return Native.c();
            case 17:
                return Native.j();
            case 18:
                return Native.k();
            case 19:
                return Native.b();
            case 20:
                return Native.f();
            case 21:
                return Native.h();
            case 22:
                return Native.g();
            case 23:
                return Native.a();
            // Indices 24 to 26 return fixed message text instead of an object.
            case 24:
                return "Try to shot after autorefresh time without show configuration";
            case 25:
                return "Show autorefresh failed. Container is null";
            case 26:
                return "Cannot reconfigure autorefresh. Viewable is null";
            case 27:
                return UserPropertiesService.c();
            case 28:
                return UserPropertiesService.a();
            // Every index from 29 upward, and any negative index, lands here.
            default:
                return UserPropertiesService.b();
        }
    }
}
