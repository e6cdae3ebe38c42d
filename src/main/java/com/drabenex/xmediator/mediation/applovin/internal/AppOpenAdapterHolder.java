/*
 * Wraps one ApplovinAppOpenAdapter so the controller can reach it; onLoad creates it and stores it
 * in the controller's adHolder.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

public final class AppOpenAdapterHolder {

    public final ApplovinAppOpenAdapter adapter;

    public AppOpenAdapterHolder(ApplovinAppOpenAdapter applovinAppOpenAdapter) {
        this.adapter = applovinAppOpenAdapter;
    }
}
