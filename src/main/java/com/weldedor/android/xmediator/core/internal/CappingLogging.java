package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Category;

import org.jetbrains.annotations.NotNull;

/**
 * Log category of the capping config mapping.
 */
public final class CappingLogging {

    @NotNull
    public static final String CATEGORY = Category.constructor_impl("CAPPING");
}
