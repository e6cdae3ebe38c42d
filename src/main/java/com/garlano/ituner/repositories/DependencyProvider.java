/*
 * Acts as a Kotlin Function0 whose invoke method switches on a fixed index. Depending on the
 * index, it builds a new object or fetches one already held by the AppContext or
 * CountryRadiosApplication singletons. Indexes 0 and 1 yield comparators for UserSelectedEntity
 * lists. Index 2 runs a device check with a side effect and returns Unit, and index 3 reads app
 * rater settings from Firebase Remote Config. The remaining indexes return repositories, managers,
 * controllers or view model factories. Nothing is cached here, so callers such as ItemRepository
 * wrap an instance in lazy to invoke it only once.
 */
package com.garlano.ituner.repositories;

import android.app.Application;
import android.os.Build;

import com.garlano.coreprovider.billing.BillingRepository;
import com.garlano.ituner.repositories.hometabs.HomeTabsRepository;
import com.tordato.countryradios.CountryRadiosApplication;
import com.tordato.countryradios.screens.home.nearme.NearMeViewModelFactory;
import com.tordato.countryradios.screens.main.MainActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.wavebrook.Wavebrook;

import java.util.HashSet;
import java.util.Comparator;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import org.json.JSONObject;

import com.garlano.android.fragment.TunesDatabaseAccessor;
import com.garlano.gamesapi.GamesApi;
import com.garlano.ituner.AppContext;
import com.garlano.ituner.managers.analytics.AnalyticsManager;
import com.garlano.ituner.usecases.location.LocationUseCase;
import com.garlano.ituner.usecases.playables.PlayableController;
import com.tordato.countryradios.remoteconfig.RemoteConfigManager;
import com.tordato.countryradios.screens.home.HomeViewModelFactory;
import com.tordato.countryradios.screens.locals.LocalsViewModelFactory;
import com.tordato.countryradios.screens.rater.remote.AppRaterParams;
import com.tordato.countryradios.screens.rater.remote.RaterConfigCompanion;
import com.tordato.utils.tracking.TrackingRestrictions;
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserSelectedEntity;

// Supplies one of several app dependencies, chosen by the index given at construction.
public final class DependencyProvider implements Function0 {
    /**
     * Set at construction and never changed. Values 0 to 28 each have their own case; any other
     * value, including a negative one, takes the default branch and returns the remote config
     * manager.
     */
    public final int index;

    public DependencyProvider(int i) {
        this.index = i;
    }

    /**
     * Reads the index on each call and returns the selected value. Cases that construct objects
     * return a fresh instance every time. In the lookup cases, a null singleton field falls back
     * to obj, and obj is assigned only in cases 2, 10, 11 and 12, so those lookups return null.
     */
    @Override
    public final Object invoke() {
        int i = this.index;
        LocationUseCase locationUseCase = LocationUseCase.INSTANCE;
        RemoteConfigManager remoteConfigManager = null;
        Application application = null;
        HomeTabsRepository homeTabsRepository = null;
        Object obj = null;
        // Several indexes share a result: the billing repository for 5, 6, 16, 22 and 26; the
        // analytics manager for 7, 13, 18, 20, 23 and 25; the games API for 8, 14, 21 and 28; a
        // new ItemRepository for 9, 19 and 24; and the remote config manager for 17 and the
        // default.
        switch (i) {
            case 0:
                // Favourites in their stored order: the highest rank first.
                return Comparator.comparingInt(UserSelectedEntity::getOrder).reversed();
            case 1:
                // Recents newest first.
                return Comparator.comparingLong(UserSelectedEntity::getTimestamp).reversed();
            case 2:
                // On Android 10, stop Wavebrook for the first listed manufacturer that matches this device.
                String str = org.jsoup.helper.b.b_3;
                // All three conditions must hold: the stored string is present, it is not blank,
                // and SDK_INT is exactly 29. On any other API level the manufacturer scan is
                // skipped entirely.
                if (str != null && !StringsKt.isBlank(str) && Build.VERSION.SDK_INT == 29) {
                    HashSet hashSet = TrackingRestrictions.manufacturers;
                    if (hashSet != null && !hashSet.isEmpty()) {
                        for (Object manufacturer : hashSet) {
                            // The match is case-sensitive and runs in this direction: the listed
                            // entry must contain the device manufacturer. For example, an entry
                            // "VendorX Mobile" matches a device reporting "VendorX" but not one
                            // reporting "vendorx".
                            if (StringsKt.contains((String) manufacturer, Build.MANUFACTURER, false)) {
                                Application storedApplication = org.jsoup.helper.b.a_4;
                                if (storedApplication != null) {
                                    application = storedApplication;
                                    obj = application;
                                }
                                Wavebrook.stop(application);
                                // Ends the scan after the first match, so stop runs at most once
                                // per invoke.
                                break;
                            }
                        }
                    }
                }
                // Returns Unit whether or not anything was stopped.
                return Unit.INSTANCE;
            case 3:
                // Reads the raw APP_RATER value together with the source it came from.
                FirebaseRemoteConfigValue value = FirebaseRemoteConfig.getInstance().getValue("APP_RATER");
                int source = value.getSource();
                AppRaterParams defaults = AppRaterParams.DEFAULT;
                // Only a value from the in-app defaults (source 1) or from fetched remote config
                // (source 2) is parsed. The static source, meaning no value exists for the key,
                // keeps AppRaterParams.DEFAULT.
                if (source == 1 || source == 2) {
                    RaterConfigCompanion raterConfigCompanion = AppRaterParams.Companion;
                    String asString = value.asString();
                    Object parsedParams;
                    raterConfigCompanion.getClass();
                    try {
                        JSONObject jSONObject = new JSONObject(asString);
                        // A missing enabled key counts as true, so only an explicit false yields
                        // DISABLED.
                        if (!jSONObject.optBoolean("enabled", true)) {
                            parsedParams = AppRaterParams.DISABLED;
                        } else {
                            // Missing numbers fall back to 2 and 5. For example,
                            // {"zapping_count":4} gives AppRaterParams(true, 4, 5).
                            parsedParams = new AppRaterParams(true, jSONObject.optInt("zapping_count", 2), jSONObject.optInt("from_session", 5));
                        }
                    } catch (Throwable error) {
                        parsedParams = new Result.Failure(error);
                    }
                    // A failure maps to obj, which is null in this case, so the null branch below
                    // keeps DEFAULT.
                    AppRaterParams validParams = (AppRaterParams) (parsedParams instanceof Result.Failure ? obj : parsedParams);
                    if (validParams == null) {
                        AppRaterParams.Companion.getClass();
                    } else {
                        defaults = validParams;
                    }
                } else {
                    AppRaterParams.Companion.getClass();
                }
                return defaults;
            case 4:
                return new MediaItemMapper();
            case 5:
                AppContext.Companion.getClass();
                AppContext app = AppContext.instance;
                // This field is read directly from the singleton; the case returns null when no
                // billing repository has been set.
                BillingRepository billingRepository = app.billingRepository;
                return billingRepository != null ? billingRepository : obj;
            case 6:
                AppContext.Companion.getClass();
                AppContext app2 = AppContext.instance;
                BillingRepository billingRepository2 = app2.billingRepository;
                return billingRepository2 != null ? billingRepository2 : obj;
            case 7:
                AppContext.Companion.getClass();
                AppContext app3 = AppContext.instance;
                AnalyticsManager analyticsManager = app3.analyticsManager;
                return analyticsManager != null ? analyticsManager : obj;
            case 8:
                AppContext.Companion.getClass();
                AppContext app4 = AppContext.instance;
                GamesApi gamesApi = app4.gamesApi;
                return gamesApi != null ? gamesApi : obj;
            case 9:
                return new ItemRepository();
            case 10:
                AppContext.Companion.getClass();
                AppContext app5 = AppContext.instance;
                // If the home tabs repository is unset, PlayableController receives null for it.
                HomeTabsRepository homeTabsRepository2 = app5.homeTabsRepository;
                if (homeTabsRepository2 != null) {
                    homeTabsRepository = homeTabsRepository2;
                    obj = homeTabsRepository;
                }
                // Case 11 builds this accessor the same way, wrapping LocationUseCase.INSTANCE
                // with 12, and case 27 does too.
                TunesDatabaseAccessor locationLambda = new TunesDatabaseAccessor(locationUseCase, 12);
                // A new controller is built on every call, even when the repository passed in is
                // null.
                return new PlayableController(homeTabsRepository, locationLambda);
            case 11:
                AppContext.Companion.getClass();
                AppContext app6 = AppContext.instance;
                HomeTabsRepository homeTabsRepository3 = app6.homeTabsRepository;
                if (homeTabsRepository3 != null) {
                    homeTabsRepository = homeTabsRepository3;
                    obj = homeTabsRepository;
                }
                TunesDatabaseAccessor controllerLocationLambda = new TunesDatabaseAccessor(locationUseCase, 12);
                // Repeats case 10 exactly, including the possibly null repository.
                return new PlayableController(homeTabsRepository, controllerLocationLambda);
            case 12:
                AppContext.Companion.getClass();
                AppContext app7 = AppContext.instance;
                // This value is passed on as read, null included. The remote config manager below
                // gets the same null fallback as the lookup cases.
                HomeTabsRepository homeTabsRepository4 = app7.homeTabsRepository;
                CountryRadiosApplication.Companion.getClass();
                CountryRadiosApplication app8 = CountryRadiosApplication.instance;
                RemoteConfigManager remoteConfigManager2 = app8.remoteConfigManager;
                if (remoteConfigManager2 != null) {
                    remoteConfigManager = remoteConfigManager2;
                    obj = remoteConfigManager;
                }
                // The first factory argument is fixed to true for this index.
                return new HomeViewModelFactory(true, homeTabsRepository4, remoteConfigManager);
            case 13:
                AppContext.Companion.getClass();
                AppContext app9 = AppContext.instance;
                AnalyticsManager analyticsManager2 = app9.analyticsManager;
                return analyticsManager2 != null ? analyticsManager2 : obj;
            case 14:
                AppContext.Companion.getClass();
                AppContext app10 = AppContext.instance;
                GamesApi gamesApi2 = app10.gamesApi;
                return gamesApi2 != null ? gamesApi2 : obj;
            case 15:
                // The only factory here that is built with no arguments.
                return new NearMeViewModelFactory();
            case 16:
                AppContext.Companion.getClass();
                AppContext app11 = AppContext.instance;
                BillingRepository billingRepository3 = app11.billingRepository;
                return billingRepository3 != null ? billingRepository3 : obj;
            case 17:
                CountryRadiosApplication.Companion.getClass();
                CountryRadiosApplication app12 = CountryRadiosApplication.instance;
                RemoteConfigManager remoteConfigManager3 = app12.remoteConfigManager;
                return remoteConfigManager3 != null ? remoteConfigManager3 : obj;
            case 18:
                AppContext.Companion.getClass();
                AppContext app13 = AppContext.instance;
                AnalyticsManager analyticsManager3 = app13.analyticsManager;
                return analyticsManager3 != null ? analyticsManager3 : obj;
            case 19:
                return new ItemRepository();
            case 20:
                AppContext.Companion.getClass();
                AppContext app14 = AppContext.instance;
                AnalyticsManager analyticsManager4 = app14.analyticsManager;
                return analyticsManager4 != null ? analyticsManager4 : obj;
            case 21:
                AppContext.Companion.getClass();
                AppContext app15 = AppContext.instance;
                GamesApi gamesApi3 = app15.gamesApi;
                return gamesApi3 != null ? gamesApi3 : obj;
            case 22:
                AppContext.Companion.getClass();
                AppContext app16 = AppContext.instance;
                BillingRepository billingRepository4 = app16.billingRepository;
                return billingRepository4 != null ? billingRepository4 : obj;
            case 23:
                AppContext.Companion.getClass();
                AppContext app17 = AppContext.instance;
                AnalyticsManager analyticsManager5 = app17.analyticsManager;
                return analyticsManager5 != null ? analyticsManager5 : obj;
            case 24:
                return new ItemRepository();
            case 25:
                AppContext.Companion.getClass();
                AppContext app18 = AppContext.instance;
                AnalyticsManager analyticsManager6 = app18.analyticsManager;
                return analyticsManager6 != null ? analyticsManager6 : obj;
            case 26:
                AppContext.Companion.getClass();
                AppContext app19 = AppContext.instance;
                BillingRepository billingRepository5 = app19.billingRepository;
                return billingRepository5 != null ? billingRepository5 : obj;
            case 27:
                TunesDatabaseAccessor localsLocationLambda = new TunesDatabaseAccessor(locationUseCase, 12);
                // Gets its own new location accessor but, unlike the controller cases, no home
                // tabs repository.
                return new LocalsViewModelFactory(localsLocationLambda);
            case 28:
                int mainActivityInit = MainActivity.initMarker;
                AppContext.Companion.getClass();
                AppContext app20 = AppContext.instance;
                GamesApi gamesApi4 = app20.gamesApi;
                return gamesApi4 != null ? gamesApi4 : obj;
            default:
                int mainActivityInitForConfig = MainActivity.initMarker;
                CountryRadiosApplication.Companion.getClass();
                CountryRadiosApplication app21 = CountryRadiosApplication.instance;
                RemoteConfigManager remoteConfigManager4 = app21.remoteConfigManager;
                // Same lookup as case 17, returning null when the manager is unset.
                return remoteConfigManager4 != null ? remoteConfigManager4 : obj;
        }
    }

    public DependencyProvider(Object o, int i) {
        this.index = i;
    }
}
