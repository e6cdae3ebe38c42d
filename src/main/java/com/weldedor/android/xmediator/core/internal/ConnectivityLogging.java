package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Category;

/** Log category of the connectivity source and its network callback. */
public final class ConnectivityLogging {
    public static final String CATEGORY = Category.constructor_impl("Connectivity");

    private ConnectivityLogging() {
    }
}
