package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Category;

import org.jetbrains.annotations.NotNull;

/**
 * Log category of the capping rules, built once at class load.
 */
public final class RuleLogTag {

    @NotNull
    public static final String TAG = Category.constructor_impl("RULES");

    @NotNull
    public static final String CATEGORY = TAG;
}
