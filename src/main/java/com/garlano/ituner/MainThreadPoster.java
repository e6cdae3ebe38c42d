/*
 * Reacts to a purchase result on behalf of one target, whose type is chosen by kind. Kind 0 treats
 * the target as the application: after a failure with a known price it runs a runSafely task.
 * Then, whatever the outcome, it passes the did-buy preference key and true to c.o and releases
 * AdManager. Each other kind posts a runnable built from its target to the main looper, so that
 * work runs on the main thread whichever thread reported the result. The price and success values
 * are not passed on.
 */
package com.garlano.ituner;

import android.os.Handler;
import android.os.Looper;

import com.garlano.coreprovider.billing.model.AppSkuPrice;
import com.garlano.ituner.ad.AdManager;
import com.applovin.impl.sdk.x;
import com.tordato.countryradios.CountryRadiosApplication;
import com.tordato.countryradios.common.miniplayer.MiniPlayerPresenter;
import com.tordato.countryradios.screens.home.nearme.NearMeFragment;
import com.tordato.countryradios.screens.home.recents.RecentsFragment2;
import com.tordato.countryradios.screens.home.tabitem.HomeTabItemFragment;
import com.tordato.countryradios.screens.player.SlidingPlayerActivity;
import com.tordato.countryradios.screens.podcasts.PodcastDetailFragment;
import com.tordato.countryradios.screens.podcasts.PodcastDetailRunnable;
import com.tordato.countryradios.screens.podcasts.PodcastsFragment;
import com.tordato.countryradios.screens.preferences.PreferencesFragment;
import com.tordato.countryradios.screens.regions.detail.RegionDetailFragment;
import com.tordato.countryradios.screens.search.SearchFragment;
import com.tordato.countryradios.screens.world.WorldPlayablesFragment;
import com.tordato.countryradios.screens.world.filterlist.WorldPlayablesFilterListFragment;
import com.tordato.radios.sg.R;

public final class MainThreadPoster {
    /**
     * Must match the runtime type of target: kind 0 needs a CountryRadiosApplication, kinds 1 to
     * 11 need the types cast in their cases, and any other value needs a
     * WorldPlayablesFilterListFragment; a mismatch throws ClassCastException.
     */
    public final int kind;

    public MainThreadPoster(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final Object target;

    public final void onPurchaseResult(AppSkuPrice appSkuPrice, boolean success) {
        switch (kind)
        {
            case 0:
            {
                AppContext appContext = (AppContext) target;
                CountryRadiosApplication application = (CountryRadiosApplication) appContext;
                boolean z = success;
                // Example: success false with a price runs the task; success true or a null price
                // skips it.
                if (!z && appSkuPrice != null) {
                        LocationUtils.runSafely(new androidx.compose.runtime.h(13, application, appSkuPrice));
                }


                com.bumptech.glide.c.o(appContext, R.string.pref_key_other_did_buy_inapp, true);

                AdManager.INSTANCE.release();

                return;
            }
            case 1:
            {
                // Each post uses a new Handler on the main looper and returns at once; the
                // runnable runs later on the main thread.
                new Handler(Looper.getMainLooper()).post(new x((MiniPlayerPresenter) target, 5));
                return;
            }
            case 2:
            {
                new Handler(Looper.getMainLooper()).post(new x((NearMeFragment) target, 6));
                return;
            }
            case 3:
            {
                new Handler(Looper.getMainLooper()).post(new x((RecentsFragment2) target, 7));
                return;
            }
            case 4:
            {
                new Handler(Looper.getMainLooper()).post(new x((HomeTabItemFragment) target, 8));
                return;
            }
            case 5:
            {
                // The x argument is kind plus 4 for kinds 1 to 4 but kind plus 5 from kind 5 on
                // (kind 6 uses PodcastDetailRunnable instead), so no single offset derives it from
                // kind.
                new Handler(Looper.getMainLooper()).post(new x((SlidingPlayerActivity) target, 10));
                return;
            }
            case 6:
            {
                new Handler(Looper.getMainLooper()).post(new PodcastDetailRunnable((PodcastDetailFragment) target, 1));
                return;
            }
            case 7:
            {
                new Handler(Looper.getMainLooper()).post(new x((PodcastsFragment) target, 12));
                return;
            }
            case 8:
            {
                new Handler(Looper.getMainLooper()).post(new x((PreferencesFragment) target, 13));
                return;
            }
            case 9:
            {
                new Handler(Looper.getMainLooper()).post(new x((RegionDetailFragment) target, 14));
                return;
            }
            case 10:
            {
                new Handler(Looper.getMainLooper()).post(new x((SearchFragment) target, 15));
                return;
            }
            case 11:
            {
                new Handler(Looper.getMainLooper()).post(new x((WorldPlayablesFragment) target, 16));
                return;
            }
            // Kind 12, and any unlisted value including negatives, lands here.
            default:
            {
                new Handler(Looper.getMainLooper()).post(new x((WorldPlayablesFilterListFragment) target, 17));
                return;
            }
        }
    }
}
