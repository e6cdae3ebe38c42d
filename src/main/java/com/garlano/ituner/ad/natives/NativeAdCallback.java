/*
 * Receives the outcome of a native ad load for a NativeAdView2, selected by kind. As a Consumer,
 * kind 0 handles an error and any other kind handles success with a NativeAdViewHolder2; run()
 * handles completion. Each path hides the loading overlay and resets loaded. Only success sets
 * paused to true.
 */
package com.garlano.ituner.ad.natives;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public final class NativeAdCallback implements Consumer, Action {
    public final int kind;
    public final com.garlano.ituner.ad.natives.NativeAdView2 owner;

    public NativeAdCallback(com.garlano.ituner.ad.natives.NativeAdView2 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 0: { // error path
                android.view.View overlay = owner.findViewById(com.tordato.radios.sg.R.id.loading_overlay);
                if (overlay != null) overlay.setVisibility(android.view.View.GONE);
                owner.loaded = false;
                owner.paused = false;
                break;
            }
            default: { // success path: show the loaded native ad
                // Any kind other than 0 must receive a NativeAdViewHolder2, or this cast throws.
                com.garlano.coreprovider.ads.natives.NativeAdViewHolder2 nativeAdViewHolder = (com.garlano.coreprovider.ads.natives.NativeAdViewHolder2) value;

                owner.loaded = false;
                owner.paused = true;
                // Clearing the children first leaves the new ad view as the owner's only child.
                owner.removeAllViews();
                owner.addView(nativeAdViewHolder.nativeAdView, new android.view.ViewGroup.LayoutParams(
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT
                ));

                // After removeAllViews, the lookup can only find an overlay inside the new ad
                // view, so the null check covers the usual case of none.
                android.view.View overlay = owner.findViewById(com.tordato.radios.sg.R.id.loading_overlay);
                if (overlay != null) overlay.setVisibility(android.view.View.GONE);
                break;
            }
        }
    }

    @Override
    public void run() {
        android.view.View overlay = owner.findViewById(com.tordato.radios.sg.R.id.loading_overlay);
        if (overlay != null) overlay.setVisibility(android.view.View.GONE);

        owner.loaded = false;
        owner.paused = false;
    }
}
