package com.garlano.ituner.ad.natives;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tordato.countryradios.screens.marketing.TileViewHolder;
import com.tordato.countryradios.screens.podcasts.TranscriptAdapter;
import com.tordato.countryradios.screens.podcasts.TranscriptItem;
import com.tordato.countryradios.screens.reorderfavorites.ReorderFavoritesActions;
import com.tordato.countryradios.screens.reorderfavorites.ReorderFavoritesAdapter;
import com.tordato.countryradios.screens.reorderfavorites.ReorderFavoritesFragment;
import com.tordato.countryradios.screens.reorderfavorites.ReorderFavoritesListener;
import com.tordato.countryradios.screens.reorderfavorites.ReorderFavoritesViewHolder;
import com.tordato.countryradios.screens.world.WorldCategory;
import com.tordato.countryradios.screens.world.WorldCategoryAdapter;
import com.tordato.countryradios.screens.world.WorldCategoryViewHolder;
import com.google.android.material.snackbar.Snackbar;
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.TestingTool;
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.view.TestingToolsActivity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function1;

// Shared click listener; kind selects the target and its argument.
public final class NativeClickListener implements android.view.View.OnClickListener {
    /**
     * Kinds 0, 3 to 7 and 18 have their own cases; any other kind does nothing. The target and
     * argument types must match the kind, or the casts throw ClassCastException. (The merged
     * class's kinds 1 and 8 to 17 and the default, which no caller creates, were static handlers
     * inside the ad SDKs and the debugging suite (DashboardActivity.a, il.a, FeedBackLinerLayout.b,
     * Moloco's ui.b.a, Balloon.b/d, ImageAdContentView.b, HealthCheckActivity.a,
     * LoomitDebuggingSuiteActivity.a, IntegrationReportActivity.a, TestNativeAdapter.a,
     * MediaView.c), all in no file or library insides; kind 2 the purchase button of another
     * version's premium screen, whose BuyPremiumFragment, state, product and billing-provider
     * classes are in no file.)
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
            case 3: {
                TileViewHolder holder = (TileViewHolder) target;
                ((Function1) (Object) holder.onItemClick).invoke(argument);
                break;
            }
            case 4: {
                TranscriptAdapter adapter = (TranscriptAdapter) target;
                TranscriptItem item = (TranscriptItem) argument;
                adapter.host.invoke(item.startMs);
                break;
            }
            case 5: { // remove a favorite from the reorder list
                ReorderFavoritesViewHolder holder = (ReorderFavoritesViewHolder) target;
                // -1 is RecyclerView.NO_POSITION. An unbound holder, for example one mid-removal,
                // is ignored.
                if (holder.getBindingAdapterPosition() != -1) {
                    ReorderFavoritesListener listener = holder.listener;
                    int bindingAdapterPosition = holder.getBindingAdapterPosition();
                    // The listener must be a ReorderFavoritesActions, or the cast throws. (The first
                    // commit also added the item's id to the fragment's removedIds, a list in no file
                    // that nothing reads: the save compares the old and new lists.)
                    ReorderFavoritesFragment fragment = ((ReorderFavoritesActions) listener).fragment;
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
                WorldCategoryViewHolder holder = (WorldCategoryViewHolder) target;
                // The adapter is held weakly, and a cleared reference makes the click a no-op.
                Reference adapterRef = (WeakReference) argument;
                // Unbound holders and the UNDEFINED category never reach the adapter's click callback.
                if (holder.getBindingAdapterPosition() != -1
                        && holder.category != WorldCategory.UNDEFINED) {
                    WorldCategoryAdapter worldAdapter = (WorldCategoryAdapter) adapterRef.get();
                    if (worldAdapter != null) {
                        androidx.compose.runtime.snapshots.h onCategoryClick = worldAdapter.snapshot;
                        if (onCategoryClick != null) {
                            onCategoryClick.invoke(holder.category);
                        }
                    }
                }
                break;
            }
            case 7: { // snackbar action: forward the click, then notify the snackbar
                Snackbar snackbar = (Snackbar) target;
                ((View.OnClickListener) argument).onClick(v);
                snackbar.dismiss();
                break;
            }
            // This is the only kind that ignores the clicked view.
            case 18:
                ((TestingTool) target).open((TestingToolsActivity) argument);
                break;
            default:
                break;
        }
    }
}
