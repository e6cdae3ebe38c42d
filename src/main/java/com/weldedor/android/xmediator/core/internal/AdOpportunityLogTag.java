package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Category;

import org.jetbrains.annotations.NotNull;

/**
 * Log category of the ad-opportunity events, built once at class load.
 */
public final class AdOpportunityLogTag {

    @NotNull
    public static final String tag = Category.constructor_impl("AD-OPPORTUNITY");
}
