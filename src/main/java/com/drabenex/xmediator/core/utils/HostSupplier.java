package com.drabenex.xmediator.core.utils;

import com.weldedor.android.xmediator.core.internal.HostManager;
import com.weldedor.android.xmediator.core.internal.ServiceLocator;

/**
 * The base URL of the mediation API that Retrofit clients are built on: the host the host manager
 * has selected at the time of the call (it ends in '/').
 */
public final class HostSupplier {
    private HostSupplier() {
    }

    public static String getHost() {
        return ServiceLocator.hostManager.getValue().getName();
    }
}
