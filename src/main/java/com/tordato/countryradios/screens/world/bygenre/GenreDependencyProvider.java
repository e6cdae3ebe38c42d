package com.tordato.countryradios.screens.world.bygenre;

import com.garlano.android.fragment.TunesDatabaseAccessor;
import com.garlano.coreprovider.billing.BillingRepository;
import com.garlano.gamesapi.GamesApi;
import com.garlano.ituner.AppContext;
import com.garlano.ituner.managers.analytics.AnalyticsManager;
import com.garlano.ituner.usecases.location.LocationUseCase;
import com.tordato.topsmenu.data.sdk.TopsMenuSdk;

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
                return new GenreViewModelFactory(new TunesDatabaseAccessor(LocationUseCase.INSTANCE, 12));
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
            // Kinds 5 to 23, 27, 28 and the default of the merged class were the mediation SDK's
            // banner, native and user-property accessors, which no caller here creates. Their
            // callees stay out: core.api Banner and Native are in no file, and
            // UserPropertiesService's a/b/c stand as its private message functions, called there.
            // Indices 24 to 26 return fixed message text instead of an object.
            case 24:
                return "Try to shot after autorefresh time without show configuration";
            case 25:
                return "Show autorefresh failed. Container is null";
            case 26:
                return "Cannot reconfigure autorefresh. Viewable is null";
            default:
                return null;
        }
    }
}
