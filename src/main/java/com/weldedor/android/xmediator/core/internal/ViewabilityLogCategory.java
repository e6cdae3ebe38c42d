package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Category;

import org.jetbrains.annotations.NotNull;

/**
 * Log category of the banner viewability tracker, built once at class load.
 */
public final class ViewabilityLogCategory {

    @NotNull
    public static final String CATEGORY = Category.constructor_impl("VIEWABILITY");
}
