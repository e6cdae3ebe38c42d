/*
 * Acts as a Kotlin Function0 that returns, on each invoke(), one dependency chosen by the index
 * fixed at construction. Some indexes build fresh objects: item repositories, a media item mapper,
 * a user content manager, and view model factories for podcasts, regions, search and by-country
 * listings. The rest hand back the analytics manager, billing repository or games API held on the
 * shared AppContext.instance. Nothing is cached between calls, so invoking the same instance twice
 * gives two new objects for the building cases and the current AppContext field for the others.
 * AppContext.instance must be set before any case that reads it is invoked.
 */
package com.tordato.countryradios.screens.main;

import com.garlano.android.fragment.TunesDatabaseAccessor;
import com.garlano.coreprovider.billing.BillingRepository;
import com.garlano.gamesapi.GamesApi;
import com.garlano.ituner.AppContext;
import com.garlano.ituner.managers.analytics.AnalyticsManager;
import com.garlano.ituner.repositories.ItemRepository;
import com.garlano.ituner.repositories.MediaItemMapper;
import com.garlano.ituner.repositories.PodcastRepository;
import com.garlano.ituner.usecases.location.LocationUseCase;
import com.garlano.ituner.usecases.usercontent.UserContentManager;
import com.tordato.countryradios.screens.player.SlidingPlayerActivity;
import com.tordato.countryradios.screens.podcasts.PodcastDetailFragment;
import com.tordato.countryradios.screens.podcasts.PodcastsFragment;
import com.tordato.countryradios.screens.podcasts.PodcastsViewModelFactory;
import com.tordato.countryradios.screens.regions.RegionsListFragment;
import com.tordato.countryradios.screens.regions.RegionsViewModelFactory;
import com.tordato.countryradios.screens.regions.detail.RegionDetailFragment;
import com.tordato.countryradios.screens.search.SearchAllFragment;
import com.tordato.countryradios.screens.search.SearchFragment;
import com.tordato.countryradios.screens.search.SearchShortFragment;
import com.tordato.countryradios.screens.search.SearchViewModelFactory;
import com.tordato.countryradios.screens.world.WorldPlayablesFragment;
import com.tordato.countryradios.screens.world.bycountry.ByCountryViewModelFactory;
import com.tordato.countryradios.screens.world.bycountry.WorldPlayablesByCountryFragment;
import com.tordato.countryradios.screens.world.bygenre.WorldPlayablesByGenreFragment;


/**
 * Supplies one dependency per instance, picked by caseIndex. The screens the indexes serve: 1–4 the sliding player, 5–6 podcast
 * detail, 8–11 podcasts, 14–16 the regions list, 17–18 region detail, 20 search-all, 21–23 search,
 * 24 short search, 25 world, 26–28 world by country, and the default case world by genre. Cases 0,
 * 7, 12, 13 and 19 touch no screen class.
 */
public final class DependencyFactory implements kotlin.jvm.functions.Function0 {
    /**
     * Public and fixed at construction. No value is rejected: anything outside 0–28 falls to the
     * default branch of invoke().
     */
    public final int caseIndex;

    /**
     * Stores i unchecked, and an instance serves that one index for its whole life, so a different
     * dependency needs a different instance.
     */
    public DependencyFactory(int i) {
        this.caseIndex = i;
    }

    /**
     * The raw Function0 makes the result an Object, so the caller casts it to the type its index
     * produces. For example, index 16 yields a RegionsViewModelFactory and index 4 a
     * BillingRepository.
     */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.caseIndex;
        // Read once up front and used only for the TunesDatabaseAccessor built in cases 16, 20, 24
        // and 28. Every other case ignores it.
        LocationUseCase locationUseCase = LocationUseCase.INSTANCE;
        // Each case supplies one dependency for the screen it was created for.
        switch (i) {
            // Cases 0 and 19 each return a new ItemRepository per call, so two invocations give
            // two distinct repositories.
            case 0:
                return new ItemRepository();
            // A new mapper on every call, built with no arguments.
            case 1:
                return new MediaItemMapper();
            case 2:
                // The user content manager gets its own new ItemRepository rather than sharing one
                // with cases 0 or 19.
                ItemRepository itemRepository = new ItemRepository();
                PodcastRepository podcastRepository = PodcastRepository.instance;
                AppContext.Companion.getClass();
                // AppContext.instance is read at call time. If that singleton is still null, the
                // field access on the next line throws NullPointerException instead of the case
                // returning null.
                AppContext appContext = AppContext.instance;
                AnalyticsManager analyticsManager = appContext.analyticsManager;
                // The analytics manager is passed without a null check, so an unset field reaches
                // UserContentManager as null.
                return new UserContentManager(itemRepository, analyticsManager);
            case 3:
                AppContext.Companion.getClass();
                AppContext appContext2 = AppContext.instance;
                AnalyticsManager analyticsManager2 = appContext2.analyticsManager;
                // When the analytics field is unset, the call returns null instead of throwing, so
                // the caller must handle a null result. Cases 5, 7, 9, 12, 14, 17, 21, 26 and the
                // default read the same field the same way.
                if (analyticsManager2 == null) {
                    return null;
                }
                return analyticsManager2;
            case 4:
                AppContext.Companion.getClass();
                AppContext appContext3 = AppContext.instance;
                // Cases 4, 6, 11, 13, 18 and 23 all return AppContext's billingRepository as read,
                // null included.
                BillingRepository billingRepository = appContext3.billingRepository;
                return billingRepository == null ? null : billingRepository;
            case 5:
                AppContext.Companion.getClass();
                AppContext appContext4 = AppContext.instance;
                AnalyticsManager analyticsManager3 = appContext4.analyticsManager;
                if (analyticsManager3 == null) {
                    return null;
                }
                return analyticsManager3;
            case 6:
                AppContext.Companion.getClass();
                AppContext appContext5 = AppContext.instance;
                BillingRepository billingRepository2 = appContext5.billingRepository;
                return billingRepository2 == null ? null : billingRepository2;
            case 7:
                AppContext.Companion.getClass();
                AppContext appContext6 = AppContext.instance;
                AnalyticsManager analyticsManager4 = appContext6.analyticsManager;
                if (analyticsManager4 == null) {
                    return null;
                }
                return analyticsManager4;
            case 8:
                PodcastRepository podcastRepository2 = PodcastRepository.instance;
                // Returns a new PodcastsViewModelFactory, built with no arguments, on each call.
                return new PodcastsViewModelFactory();
            case 9:
                AppContext.Companion.getClass();
                AppContext appContext7 = AppContext.instance;
                AnalyticsManager analyticsManager5 = appContext7.analyticsManager;
                if (analyticsManager5 == null) {
                    return null;
                }
                return analyticsManager5;
            case 10:
                AppContext.Companion.getClass();
                AppContext appContext8 = AppContext.instance;
                // Cases 10, 15, 22, 25 and 27 all return AppContext's gamesApi as read, so an
                // unset games API gives the caller null.
                GamesApi gamesApi = appContext8.gamesApi;
                return gamesApi == null ? null : gamesApi;
            case 11:
                AppContext.Companion.getClass();
                AppContext appContext9 = AppContext.instance;
                BillingRepository billingRepository3 = appContext9.billingRepository;
                return billingRepository3 == null ? null : billingRepository3;
            case 12:
                AppContext.Companion.getClass();
                AppContext appContext10 = AppContext.instance;
                AnalyticsManager analyticsManager6 = appContext10.analyticsManager;
                if (analyticsManager6 == null) {
                    return null;
                }
                return analyticsManager6;
            case 13:
                AppContext.Companion.getClass();
                AppContext appContext11 = AppContext.instance;
                BillingRepository billingRepository4 = appContext11.billingRepository;
                return billingRepository4 == null ? null : billingRepository4;
            case 14:
                AppContext.Companion.getClass();
                AppContext appContext12 = AppContext.instance;
                AnalyticsManager analyticsManager7 = appContext12.analyticsManager;
                return analyticsManager7 == null ? null : analyticsManager7;
            case 15:
                AppContext.Companion.getClass();
                AppContext appContext13 = AppContext.instance;
                GamesApi gamesApi2 = appContext13.gamesApi;
                return gamesApi2 == null ? null : gamesApi2;
            case 16:
                // Each call builds its own accessor, so the regions factory never shares one with
                // the search or by-country factories, though all four accessor cases pass the same
                // arguments.
                TunesDatabaseAccessor tunesDatabaseAccessor = new TunesDatabaseAccessor(locationUseCase, 12);
                return new RegionsViewModelFactory(tunesDatabaseAccessor);
            case 17:
                AppContext.Companion.getClass();
                AppContext appContext14 = AppContext.instance;
                AnalyticsManager analyticsManager8 = appContext14.analyticsManager;
                if (analyticsManager8 == null) {
                    return null;
                }
                return analyticsManager8;
            case 18:
                AppContext.Companion.getClass();
                AppContext appContext15 = AppContext.instance;
                BillingRepository billingRepository5 = appContext15.billingRepository;
                return billingRepository5 == null ? null : billingRepository5;
            case 19:
                return new ItemRepository();
            case 20:
                // Cases 20 and 24 build the same graph: a new accessor, a user content manager
                // over a new ItemRepository, and the current games API.
                TunesDatabaseAccessor tunesDatabaseAccessor2 = new TunesDatabaseAccessor(locationUseCase, 12);
                ItemRepository itemRepository2 = new ItemRepository();
                PodcastRepository podcastRepository3 = PodcastRepository.instance;
                AppContext.Companion.getClass();
                AppContext appContext16 = AppContext.instance;
                AnalyticsManager analyticsManager9 = appContext16.analyticsManager;
                // Same unchecked hand-off as in case 2: a null analytics manager reaches
                // UserContentManager as null.
                UserContentManager userContentManager = new UserContentManager(itemRepository2, analyticsManager9);
                GamesApi gamesApi3 = appContext16.gamesApi;
                // If AppContext has no games API, null is passed as the third constructor argument
                // rather than the call failing here.
                return new SearchViewModelFactory(tunesDatabaseAccessor2, userContentManager, gamesApi3 != null ? gamesApi3 : null);
            case 21:
                AppContext.Companion.getClass();
                AppContext appContext17 = AppContext.instance;
                AnalyticsManager analyticsManager10 = appContext17.analyticsManager;
                if (analyticsManager10 == null) {
                    return null;
                }
                return analyticsManager10;
            case 22:
                AppContext.Companion.getClass();
                AppContext appContext18 = AppContext.instance;
                GamesApi gamesApi4 = appContext18.gamesApi;
                return gamesApi4 == null ? null : gamesApi4;
            case 23:
                AppContext.Companion.getClass();
                AppContext appContext19 = AppContext.instance;
                BillingRepository billingRepository6 = appContext19.billingRepository;
                return billingRepository6 == null ? null : billingRepository6;
            case 24:
                // Matches case 20 step for step. Changing one search graph without the other makes
                // the two indexes build different factories.
                TunesDatabaseAccessor tunesDatabaseAccessor3 = new TunesDatabaseAccessor(locationUseCase, 12);
                ItemRepository itemRepository3 = new ItemRepository();
                PodcastRepository podcastRepository4 = PodcastRepository.instance;
                AppContext.Companion.getClass();
                AppContext appContext20 = AppContext.instance;
                AnalyticsManager analyticsManager11 = appContext20.analyticsManager;
                UserContentManager userContentManager2 = new UserContentManager(itemRepository3, analyticsManager11);
                GamesApi gamesApi5 = appContext20.gamesApi;
                // Like case 20, the result's user content manager and accessor are fresh, while
                // the games API is the shared AppContext one.
                return new SearchViewModelFactory(tunesDatabaseAccessor3, userContentManager2, gamesApi5 != null ? gamesApi5 : null);
            case 25:
                AppContext.Companion.getClass();
                AppContext appContext21 = AppContext.instance;
                GamesApi gamesApi6 = appContext21.gamesApi;
                // Each of these reads returns the very object AppContext holds, so callers of
                // different indexes share it.
                return gamesApi6 == null ? null : gamesApi6;
            case 26:
                AppContext.Companion.getClass();
                AppContext appContext22 = AppContext.instance;
                AnalyticsManager analyticsManager12 = appContext22.analyticsManager;
                return analyticsManager12 == null ? null : analyticsManager12;
            case 27:
                AppContext.Companion.getClass();
                AppContext appContext23 = AppContext.instance;
                GamesApi gamesApi7 = appContext23.gamesApi;
                return gamesApi7 == null ? null : gamesApi7;
            case 28:
                TunesDatabaseAccessor tunesDatabaseAccessor4 = new TunesDatabaseAccessor(locationUseCase, 12);
                // Returns a new ByCountryViewModelFactory over a fresh accessor built with the
                // same arguments as the other accessor cases.
                return new ByCountryViewModelFactory(tunesDatabaseAccessor4);
            // Catches every index not listed, including negatives and anything above 28. For
            // example, new DependencyFactory(29).invoke() and new DependencyFactory(-1).invoke()
            // both return AppContext's analytics manager, or null when it is unset.
            default:
                AppContext.Companion.getClass();
                AppContext appContext24 = AppContext.instance;
                AnalyticsManager analyticsManager13 = appContext24.analyticsManager;
                if (analyticsManager13 == null) {
                    return null;
                }
                return analyticsManager13;
        }
    }
}
