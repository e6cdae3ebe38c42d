/*
 * Listener passed to the SDK start call in AdMobNetwork; it keeps no state, and its completion
 * handler has no visible effect.
 */
package com.garlano.coreprovider.ads.network;

import androidx.annotation.NonNull;

import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationStatus;
import com.google.android.libraries.ads.mobile.sdk.initialization.OnAdapterInitializationCompleteListener;

public final class AdapterInitListener implements OnAdapterInitializationCompleteListener {

    @Override
    public void onAdapterInitializationComplete(
            @NonNull InitializationStatus initializationStatus
    ) {
        // Nothing is logged; the latency is only read.
        initializationStatus.getTotalLatency();
        // Calling getClass on the logger writes nothing.
        timber.log.Timber.Forest.getClass();
    }
}
