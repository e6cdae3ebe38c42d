package com.weldedor.android.xmediator.core.internal;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/** Whether a network reaches the internet: it has the internet capability and it was validated. */
public final class ConnectivityChecks {
    private ConnectivityChecks() {
    }

    public static boolean isConnected(ConnectivityManager connectivityManager) {
        Network network = connectivityManager.getActiveNetwork();
        return network != null && hasValidatedInternet(connectivityManager.getNetworkCapabilities(network));
    }

    public static boolean hasValidatedInternet(NetworkCapabilities capabilities) {
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }
}
