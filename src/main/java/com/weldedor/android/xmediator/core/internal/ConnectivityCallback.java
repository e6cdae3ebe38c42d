/*
 * Receives system network events for AndroidConnectivitySource and keeps its validatedNetworks set
 * current. Each handler that changes the set recomputes online as the set being non-empty. It then
 * passes that value to updateConnectivity, with the event name as the source. A network reported
 * available is not counted until onCapabilitiesChanged reports validated internet for it.
 */
package com.weldedor.android.xmediator.core.internal;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import java.util.Set;

public final class ConnectivityCallback extends ConnectivityManager.NetworkCallback {
    /**
     * Shared with the source: the callback mutates source.validatedNetworks directly.
     */
    public final AndroidConnectivitySource source;

    public ConnectivityCallback(AndroidConnectivitySource androidConnectivitySource) {
        this.source = androidConnectivitySource;
    }

    public static final String onAvailableMessage(Network network) {
        return "NetworkCallback.onAvailable(" + network + ").";
    }

    public static final String onCapabilitiesChangedMessage(Network network, boolean hasValidatedInternet) {
        return "NetworkCallback.onCapabilitiesChanged(" + network + ") hasValidatedInternet=" + hasValidatedInternet + ".";
    }

    public static final String onLostMessage(Network network) {
        return "NetworkCallback.onLost(" + network + ").";
    }

    public static final String onUnavailableMessage() {
        return "NetworkCallback.onUnavailable().";
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onAvailable(Network network) {
        network.getClass();
        XMediatorLogger.INSTANCE.debug_brL6HTI(ConnectivityLogging.CATEGORY, new NetworkMessageSupplier(network, 0));
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        network.getClass();
        networkCapabilities.getClass();
        boolean hasValidatedInternet = ConnectivityChecks.hasValidatedInternet(networkCapabilities);
        XMediatorLogger.INSTANCE.debug_brL6HTI(ConnectivityLogging.CATEGORY, new androidx.room.coroutines.b(network, hasValidatedInternet, 6));
        Set networks = this.source.validatedNetworks;
        if (hasValidatedInternet) {
            networks.add(network);
        } else {
            networks.remove(network);
        }
        AndroidConnectivitySource androidConnectivitySource = this.source;
        androidConnectivitySource.updateConnectivity("onCapabilitiesChanged", !androidConnectivitySource.validatedNetworks.isEmpty());
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onLost(Network network) {
        network.getClass();
        XMediatorLogger.INSTANCE.debug_brL6HTI(ConnectivityLogging.CATEGORY, new NetworkMessageSupplier(network, 1));
        this.source.validatedNetworks.remove(network);
        AndroidConnectivitySource androidConnectivitySource = this.source;
        androidConnectivitySource.updateConnectivity("onLost", !androidConnectivitySource.validatedNetworks.isEmpty());
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onUnavailable() {
        XMediatorLogger.INSTANCE.debug_brL6HTI(ConnectivityLogging.CATEGORY, new LogMessageAction(0));
        this.source.validatedNetworks.clear();
        AndroidConnectivitySource androidConnectivitySource = this.source;
        androidConnectivitySource.updateConnectivity("onUnavailable", !androidConnectivitySource.validatedNetworks.isEmpty());
    }
}
