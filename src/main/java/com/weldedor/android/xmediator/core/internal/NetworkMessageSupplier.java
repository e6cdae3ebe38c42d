package com.weldedor.android.xmediator.core.internal;

import android.net.Network;

/** Shared lambda class for the network callback's messages about one network; kind 0 is available, else lost. */
public final class NetworkMessageSupplier implements kotlin.jvm.functions.Function0 {
    public final Network network;
    public final int kind;

    public NetworkMessageSupplier(Network network, int kind) {
        this.network = network;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return this.kind == 0 ? ConnectivityCallback.onAvailableMessage(this.network) : ConnectivityCallback.onLostMessage(this.network);
    }
}
