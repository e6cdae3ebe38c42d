/*
 * Runs one of many small actions on a stored target object, chosen by an integer fixed at
 * construction, behind the single no-argument Function0 interface. The constructor stores both
 * values once, and invoke casts the target to the type that the chosen case expects. It then
 * either performs a side effect and returns Unit, or builds and returns a value such as a
 * repository, view model factory, string, timestamp or notification spec. The two fields are
 * final, so each instance runs the same case on every call. Callers must pair each kind with a
 * target of the matching type, or the cast inside invoke throws ClassCastException.
 */
package androidx.compose.runtime.snapshots;

import androidx.work.impl.utils.PreferenceUtils;
import android.app.Application;
import android.content.Context;


import com.garlano.coreprovider.ads.notgdpr.NotGdprConsentActivity;
import com.garlano.ituner.media.service2.MediaService2;
import com.garlano.ituner.AppContext;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.tordato.countryradios.localpushes.db.LocalPushScheduledAlarmDatabase_Impl;
import com.tordato.countryradios.localpushes.spec.LocalPushNotificationSchedule;
import com.tordato.countryradios.screens.favoritesrecents.FavoritesFragment;
import com.tordato.countryradios.screens.favoritesrecents.FavoritesViewModel;
import com.tordato.radios.sg.R;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.crypto.tink.internal.q0;

import java.util.Arrays;
import java.util.Collections;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;


/** Runs one of several no-argument callbacks, selected by the index given at construction. */
public final class f implements Function0 {
    /**
     * Selects the case in invoke. Any value outside 10 and 13 to 28 falls through to the default
     * branch, so the target must then be a FavoritesViewModel. (Kinds 0 to 9, 11 and 12 of the
     * merged class were Compose, Navigation, Room, WorkManager and APS lambdas that no caller
     * creates; those libraries run their own.)
     */
    public final int a;
    /**
     * The object each case acts on; its required type depends on a, and a mismatched pairing fails
     * only when invoke runs, not at construction.
     */
    public final Object b;

    /**
     * Takes the target first and the kind second, the reverse of field order; for example, new
     * f(adView, 15) yields an instance whose invoke destroys that banner view.
     */
    public f(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final Object invoke() {
        int kind = this.a;
        Unit unit = Unit.INSTANCE;
        // Stays null unless case 24 or the default branch finds an analytics manager, so
        // UserContentManager may be handed null.
        com.garlano.ituner.managers.analytics.AnalyticsManager fallbackAnalytics = null;
        Object target = this.b;
        switch (kind) {
            case 10:
                // Boxes the stored timestamp so it fits Function0's Object return type.
                return Long.valueOf(((PreferenceUtils) target).getLastCancelAllTimeMillis());
            // Sets the accessor's target field to null, dropping the reference it held.
            case 13:
                ((com.garlano.android.fragment.TunesDatabaseAccessor) target).target = null;
                return unit;
            // Resets the held app-open ad to null and then sets the showing flag to false.
            case 14:
                ((com.garlano.coreprovider.ads.appopen.AdMobAppOpenAd) target).setAppOpenAd(null);
                ((com.garlano.coreprovider.ads.appopen.AdMobAppOpenAd) target).setShowing(false);
                return unit;
            case 15: {
                AdView adView = (AdView) target;
                // With a null view, destroy is skipped and Unit is still returned.
                if (adView != null) {
                    adView.destroy();
                }
                return unit;
            }
            case 16:
                ((com.garlano.coreprovider.ads.banners.BannerListener2) target).onAdClicked();
                return unit;
            case 17: {
                // Steps run in this order: the current ad is completed with a null second
                // argument, skipTiming is set, the requested network's metadata is read, the
                // listener's pending load is cleared, and a result code of 1 is reported with that
                // metadata.
                com.garlano.coreprovider.ads.banners.BannerAdLoader adListener = (com.garlano.coreprovider.ads.banners.BannerAdLoader) target;
                adListener.completeLoad(adListener.getCurrentAd(), null);
                adListener.skipTiming = true;
                com.garlano.coreprovider.ads.domain.AdRequestLoadMetadata metadata = adListener.adHolder.requestedNetwork;
                com.garlano.coreprovider.ads.banners.BannerAdListener listener = adListener.listener;
                listener.clearPendingLoad();
                listener.reportLoadResult(1, metadata);
                return unit;
            }
            case 18: {
                NotGdprConsentActivity activity = (NotGdprConsentActivity) target;
                com.garlano.coreprovider.ads.notgdpr.NotGdprConsentCompanion companion = NotGdprConsentActivity.Companion;
                // Looks the string up by resource name in the activity's own package at runtime
                // rather than through R; getIdentifier returns 0 when no such resource exists, and
                // getString then throws Resources.NotFoundException.
                return activity.getString(activity.getResources().getIdentifier("app_header_name", "string", activity.getPackageName()));
            }
            case 19: {
                AppContext appContext = ((com.garlano.coreprovider.consent.ConsentManager2) target).context;
                // A fresh ConsentPreferences wrapping the consent manager's context is built on
                // every call.
                return new com.garlano.coreprovider.preferences.ConsentPreferences(appContext);
            }
            case 20:
                // Passes AppLovin the boolean from the additional-consent check for provider id
                // "1301", using the global AppContext instance as the context.
                AppLovinPrivacySettings.setHasUserConsent(((com.garlano.coreprovider.consent.model.ConsentConfig) target).googleAdditionalConsent.hasProviderConsent("1301"), AppContext.instance);
                return unit;
            case 21: {
                MediaService2 service = (MediaService2) target;
                MediaService2.Companion companion = MediaService2.Companion;
                // Getting the lazy values creates them on first access; the location use case is
                // wrapped in a TunesDatabaseAccessor built with 12 as its second argument, then
                // combined with the content repository into a new repository.
                com.garlano.ituner.usecases.location.LocationUseCase locationUseCase = service.locationUseCaseLazy.getValue();
                com.garlano.android.fragment.TunesDatabaseAccessor tunesDatabaseAccessor = new com.garlano.android.fragment.TunesDatabaseAccessor(locationUseCase, 12);
                com.garlano.ituner.repositories.ItemRepository contentRepository = service.contentRepositoryLazy.getValue();
                return new com.garlano.ituner.repositories.NearbyRadiosRepository(tunesDatabaseAccessor, contentRepository);
            }
            case 22: {
                com.garlano.ituner.media.player.LocalRemotePlayer player = (com.garlano.ituner.media.player.LocalRemotePlayer) target;
                // Only a local player forwards its content id, and only when a metadata source is
                // attached; trySendBlocking blocks the calling thread until the producer channel
                // accepts the id or is closed. In every other path nothing is sent and Unit is
                // returned.
                if (player.isLocalPlayer()) {
                    String mediaId = player.localPlayer.mContentId;
                    com.garlano.ituner.media.service2.dependencies.metadata.MetadataSource metadataHolder = player.metadata;
                    if (metadataHolder != null) {
                        kotlinx.coroutines.channels.ChannelsKt.trySendBlocking(metadataHolder.producer, mediaId);
                        return unit;
                    }
                } else {
                    timber.log.Timber.Forest.getClass();
                }
                return unit;
            }
            case 23:
                // Reads field b_3 of the q0 target, which must hold an Application, and returns
                // that application's package name.
                return ((Application) ((q0) target).b_3).getPackageName();
            case 24: {
                com.tordato.countryradios.common.miniplayer.MiniPlayerPresenter presenter = (com.tordato.countryradios.common.miniplayer.MiniPlayerPresenter) target;
                com.garlano.ituner.repositories.ItemRepository itemRepository = new com.garlano.ituner.repositories.ItemRepository();
                com.garlano.ituner.repositories.PodcastRepository podcastRepository = com.garlano.ituner.repositories.PodcastRepository.instance;
                // Fails with ClassCastException if the presenter's activity belongs to an
                // Application that is not an AppContext.
                com.garlano.ituner.managers.analytics.AnalyticsManager analytics = ((AppContext) presenter.activity.getApplication()).analyticsManager;
                if (analytics != null) fallbackAnalytics = analytics;
                return new com.garlano.ituner.usecases.usercontent.UserContentManager(itemRepository, fallbackAnalytics);
            }
            case 25:
                // A new DAO bound to the given generated database is created on each call.
                return new com.tordato.countryradios.localpushes.db.LocalPushScheduledAlarmDaoImpl((LocalPushScheduledAlarmDatabase_Impl) target);
            case 26: {
                Context context = ((com.tordato.countryradios.remoteconfig.RemoteConfigManager) target).application;
                // Builds three categories from the remote config manager's application context.
                // PLAY_RADIO_LESS_THAN_1 has schedules with first arguments 1, 2 and 4, each with
                // -15 and one notification. ZAPPING_BETWEEN_0_AND_3 has one schedule (2, -30)
                // holding three variant notifications. CHURNED_7_DAYS_OR_MORE has one schedule
                // (32, 0) with one notification. Every title and body is resolved from string
                // resources at call time.
                return new com.tordato.countryradios.localpushes.spec.LocalPushNotificationSpec(MapsKt.mapOf(
                        new Pair(com.tordato.countryradios.localpushes.spec.LocalPushCategory.PLAY_RADIO_LESS_THAN_1, Arrays.asList(
                                new LocalPushNotificationSchedule(1, -15, Collections.singletonList(new com.tordato.countryradios.localpushes.spec.LocalPushNotification(context.getString(R.string.TRANS_LOCAL_PUSH_NO_PLAY_D1_TITLE), context.getString(R.string.TRANS_LOCAL_PUSH_NO_PLAY_D1_CONTENT), null))),
                                new LocalPushNotificationSchedule(2, -15, Collections.singletonList(new com.tordato.countryradios.localpushes.spec.LocalPushNotification(context.getString(R.string.TRANS_LOCAL_PUSH_NO_PLAY_D2_TITLE), context.getString(R.string.TRANS_LOCAL_PUSH_NO_PLAY_D2_CONTENT), null))),
                                new LocalPushNotificationSchedule(4, -15, Collections.singletonList(new com.tordato.countryradios.localpushes.spec.LocalPushNotification(context.getString(R.string.TRANS_LOCAL_PUSH_NO_PLAY_D4_TITLE), context.getString(R.string.TRANS_LOCAL_PUSH_NO_PLAY_D4_CONTENT), null)))
                        )),
                        new Pair(com.tordato.countryradios.localpushes.spec.LocalPushCategory.ZAPPING_BETWEEN_0_AND_3, Collections.singletonList(new LocalPushNotificationSchedule(2, -30, Arrays.asList(
                                new com.tordato.countryradios.localpushes.spec.LocalPushNotification(context.getString(R.string.TRANS_LOCAL_PUSH_PLAYED_D2_V1_TITLE), context.getString(R.string.TRANS_LOCAL_PUSH_PLAYED_D2_V1_CONTENT), null),
                                new com.tordato.countryradios.localpushes.spec.LocalPushNotification(context.getString(R.string.TRANS_LOCAL_PUSH_PLAYED_D2_V2_TITLE), context.getString(R.string.TRANS_LOCAL_PUSH_PLAYED_D2_V2_CONTENT), null),
                                new com.tordato.countryradios.localpushes.spec.LocalPushNotification(context.getString(R.string.TRANS_LOCAL_PUSH_PLAYED_D2_V3_TITLE), context.getString(R.string.TRANS_LOCAL_PUSH_PLAYED_D2_V3_CONTENT), null)
                        )))),
                        new Pair(com.tordato.countryradios.localpushes.spec.LocalPushCategory.CHURNED_7_DAYS_OR_MORE, Collections.singletonList(new LocalPushNotificationSchedule(32, 0, Collections.singletonList(new com.tordato.countryradios.localpushes.spec.LocalPushNotification(context.getString(R.string.TRANS_LOCAL_PUSH_CHURN_D32_TITLE), context.getString(R.string.TRANS_LOCAL_PUSH_CHURN_D32_CONTENT), null)))))
                ));
            }
            case 27: {
                // Getting the lazy billing service creates it on first access; a new factory
                // wrapping it is returned each time.
                com.garlano.coreprovider.billing.BillingService repository = ((com.tordato.countryradios.screens.buypremium.BuyPremiumDialogFragment) target).lazyRepository.getValue();
                return new com.tordato.countryradios.screens.buypremium.BuyPremiumViewModelFactory(repository);
            }
            case 28:
                // requireParentFragment throws IllegalStateException when the fragment is not
                // nested inside a parent fragment.
                return ((FavoritesFragment) target).requireParentFragment();
            default: {
                // Every kind not matched above lands here, so the target must be a
                // FavoritesViewModel whose favoritesSource value is an ItemRepository.
                com.garlano.ituner.repositories.ItemRepository favorites = (com.garlano.ituner.repositories.ItemRepository) ((FavoritesViewModel) target).favoritesSource.getValue();
                com.garlano.ituner.repositories.PodcastRepository podcastRepository = com.garlano.ituner.repositories.PodcastRepository.instance;
                AppContext.Companion.getClass();
                AppContext app = AppContext.instance;
                // Analytics come from the global AppContext instance rather than from an activity
                // as in case 24, so this branch needs that instance to be set before invoke runs.
                com.garlano.ituner.managers.analytics.AnalyticsManager analytics = (app != null ? app : null).analyticsManager;
                if (analytics != null) fallbackAnalytics = analytics;
                return new com.garlano.ituner.usecases.usercontent.UserContentManager(favorites, fallbackAnalytics);
            }
        }
    }
}
