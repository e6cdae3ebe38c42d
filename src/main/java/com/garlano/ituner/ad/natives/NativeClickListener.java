package com.garlano.ituner.ad.natives;

import ads_mobile_sdk.i;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.widget.RadioButton;

import androidx.compose.runtime.h;
import androidx.fragment.app.FragmentActivity;

import com.garlano.android.ToastAndPingTask;
import com.garlano.coreprovider.billing.BillingProvider;
import com.garlano.coreprovider.billing.BillingRepository;
import com.garlano.coreprovider.billing.PurchaseFlowLauncher;
import com.garlano.coreprovider.billing.model.BillingProduct;
import com.garlano.mytuner.dataprovider.db.objects.BaseDbObject;
import com.garlano.mytuner.dataprovider.db.objects.MediaItem3;
import com.mibefen.sdk.configuration.dashboard.ui.DashboardActivity;
import com.tordato.countryradios.base.ui.SnackbarClickListener;
import com.tordato.countryradios.screens.buypremium.BuyPremiumFragment;
import com.tordato.countryradios.screens.buypremium.BuyPremiumState;
import com.tordato.countryradios.screens.marketing.MarketingAdapter;
import com.tordato.countryradios.screens.marketing.MarketingItem;
import com.tordato.countryradios.screens.podcasts.TranscriptAdapter;
import com.tordato.countryradios.screens.podcasts.TranscriptItem;
import com.tordato.countryradios.screens.reorderfavorites.FavoriteRemovedHandler;
import com.tordato.countryradios.screens.reorderfavorites.FavoriteViewHolder;
import com.tordato.countryradios.screens.reorderfavorites.OnFavoriteRemovedListener;
import com.tordato.countryradios.screens.reorderfavorites.ReorderFavoritesAdapter;
import com.tordato.countryradios.screens.reorderfavorites.ReorderFavoritesFragment;
import com.tordato.countryradios.screens.world.RegionViewHolder;
import com.tordato.countryradios.screens.world.WorldAdapter;
import com.tordato.countryradios.screens.world.WorldRegion;
import com.drabenex.xmediator.core.api.NativeView;
import com.google.android.material.snackbar.j;
import com.google.common.util.concurrent.s;
import com.inmobi.media.ads.network.inmobiJson.model.Image;
import com.inmobi.media.il;
import com.mbridge.msdk.config.dynamic.baseview.cusview.FeedBackLinerLayout;
import com.skydoves.balloon.Balloon;
import com.skydoves.balloon.OnBalloonClickListener;
import com.skydoves.balloon.OnBalloonOverlayClickListener;
import com.smaato.sdk.core.mvvm.model.imagead.ImageAdContentView;
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.presentation.HealthCheckActivity;
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.presentation.model.IssueSection;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view.LoomitDebuggingSuiteActivity;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.presentation.MediationInfoUI;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.view.IntegrationReportActivity;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.inline.TestNativeAdapter;
import com.weldedor.android.xmediator.core.debuggingsuite.main.presentation.ForcedABTestUI;
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.TestingTool;
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.view.TestingToolsActivity;

import io.bidmachine.nativead.view.MediaView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.Lazy;
import kotlin.NoWhenBranchMatchedException;

import kotlinx.coroutines.f0;
import kotlinx.coroutines.q0;

import p.haeg.w.v9;

// Shared click listener; kind selects the target and its argument.
public final class NativeClickListener implements android.view.View.OnClickListener {
    /**
     * Kinds 0 to 18 have their own cases, and any other value falls to the default MediaView
     * branch. The target and argument types must match the kind, or the casts throw
     * ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public NativeClickListener(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void onClick(android.view.View v) {
        switch (kind) {
            case 0: { // open the promoted app's store link
                com.garlano.ituner.ad.natives.PromoApp app =
                        (com.garlano.ituner.ad.natives.PromoApp) target;
                View adView =
                        (com.garlano.ituner.ad.natives.NativeAdView2) argument;
                // Any failure, such as no app able to handle ACTION_VIEW, is swallowed and the
                // click does nothing.
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(app.url));
                    adView.getContext().startActivity(i);
                } catch (Throwable ignored) {}
                break;
            }
            case 1:
                DashboardActivity.a((DashboardActivity) target, (v9) argument, v);
                break;
            case 2: {
                h onClick = (h) target;
                BuyPremiumFragment fragment = (BuyPremiumFragment) argument;
                // The provider is resolved lazily, only when a purchase branch reaches getValue().
                Lazy billingProvider = fragment.billingProvider;
                // onClick runs before the state check, so it fires even when there is no state.
                onClick.invoke();
                BuyPremiumState state = fragment.state;
                if (state != null) {
                    // Mode 0 buys the selected product and mode 1 passes the provider and activity
                    // to s.t. Any other value throws.
                    int mode = i.y(fragment.mode);
                    if (mode != 0) {
                        if (mode != 1) {
                            throw new NoWhenBranchMatchedException();
                        }
                        s.t((BillingProvider) billingProvider.getValue(), fragment.requireActivity());
                    } else {
                        BillingProduct product = state.product;
                        // With no product selected, the click does nothing further.
                        if (product != null) {
                            BillingProvider provider = (BillingProvider) billingProvider.getValue();
                            FragmentActivity activity = fragment.requireActivity();
                            // An initialized provider is cast to BillingRepository, so it must be
                            // that type. The purchase starts only when both billingClient and
                            // scope are set; otherwise nothing happens.
                            if (provider.isInitialized()) {
                                BillingRepository repository = (BillingRepository) provider;
                                if (repository.billingClient != null) {
                                    io.ktor.http.cio.a scope = repository.scope;
                                    if (scope != null) {
                                        f0.F(scope, q0.a, null, new PurchaseFlowLauncher(repository, product, activity, null), 2);
                                    }
                                }
                            } else {
                                // An uninitialized provider gets a long toast, posted to the main
                                // looper.
                                new Handler(Looper.getMainLooper())
                                        .post(new ToastAndPingTask(activity, "Billing not initialized", 1));
                            }
                        }
                    }
                }
                break;
            }
            case 3: {
                MarketingAdapter adapter = (MarketingAdapter) target;
                MarketingItem item = (MarketingItem) argument;
                adapter.onItemClick.invoke(item);
                break;
            }
            case 4: {
                TranscriptAdapter adapter = (TranscriptAdapter) target;
                TranscriptItem item = (TranscriptItem) argument;
                adapter.onItemClick.invoke(item.data);
                break;
            }
            case 5: { // remove a favorite from the reorder list
                FavoriteViewHolder holder = (FavoriteViewHolder) target;
                BaseDbObject favorite = (MediaItem3) argument;
                // -1 is RecyclerView.NO_POSITION. An unbound holder, for example one mid-removal,
                // is ignored.
                if (holder.getBindingAdapterPosition() != -1) {
                    OnFavoriteRemovedListener listener = holder.listener;
                    long objectId = favorite.getObjectId();
                    int bindingAdapterPosition = holder.getBindingAdapterPosition();
                    // The listener must be a FavoriteRemovedHandler, or the cast throws.
                    ReorderFavoritesFragment fragment = ((FavoriteRemovedHandler) listener).fragment;
                    List removedIds = fragment.removedIds;
                    // The id is recorded even when the adapter is null.
                    removedIds.add(Long.valueOf(objectId));
                    ReorderFavoritesAdapter favoritesAdapter = fragment.adapter;
                    if (favoritesAdapter != null) {
                        // Removes by index, not by object, and must come before notifyItemRemoved
                        // so the RecyclerView sees a consistent list.
                        favoritesAdapter.items.remove(bindingAdapterPosition);
                        favoritesAdapter.notifyItemRemoved(bindingAdapterPosition);
                    }
                }
                break;
            }
            case 6: {
                RegionViewHolder holder = (RegionViewHolder) target;
                // The adapter is held weakly, and a cleared reference makes the click a no-op.
                Reference adapterRef = (WeakReference) argument;
                // Unbound holders and the UNDEFINED region never reach onRegionClick.
                if (holder.getBindingAdapterPosition() != -1
                        && holder.region != WorldRegion.UNDEFINED) {
                    WorldAdapter worldAdapter = (WorldAdapter) adapterRef.get();
                    if (worldAdapter != null) {
                        androidx.compose.runtime.snapshots.h onRegionClick = worldAdapter.onRegionClick;
                        if (onRegionClick != null) {
                            onRegionClick.invoke(holder.region);
                        }
                    }
                }
                break;
            }
            case 7: { // snackbar action: forward the click, then notify the snackbar
                j snackbar =
                        (com.google.android.material.snackbar.l) target;
                ((SnackbarClickListener) argument).onClick(v);
                snackbar.a(1);
                break;
            }
            // Kinds 8 to 17 and the default pass target, argument and the clicked view to a static
            // handler.
            case 8:
                il.a((il) target, (Image) argument, v);
                break;
            case 9:
                FeedBackLinerLayout.b((FeedBackLinerLayout) target, (RadioButton) argument, v);
                break;
            case 10:
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.b.a((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.b) target,
                        (String) argument, v);
                break;
            case 11:
                Balloon.d((OnBalloonClickListener) target, (Balloon) argument, v);
                break;
            case 12:
                Balloon.b((OnBalloonOverlayClickListener) target, (Balloon) argument, v);
                break;
            case 13:
                ImageAdContentView.b((ImageAdContentView) target, (View.OnClickListener) argument, v);
                break;
            case 14:
                HealthCheckActivity.a((HealthCheckActivity) target, (IssueSection) argument, v);
                break;
            case 15:
                LoomitDebuggingSuiteActivity.a((LoomitDebuggingSuiteActivity) target, (ForcedABTestUI) argument, v);
                break;
            case 16:
                IntegrationReportActivity.a((MediationInfoUI) target, (IntegrationReportActivity) argument, v);
                break;
            case 17:
                TestNativeAdapter.a((TestNativeAdapter) target, (NativeView) argument, v);
                break;
            // This is the only kind that ignores the clicked view.
            case 18:
                ((TestingTool) target).open((TestingToolsActivity) argument);
                break;
            default:
                MediaView.c((MediaView) target, (TextureView) argument, v);
                break;
        }
    }
}
