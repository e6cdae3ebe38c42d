package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Category;

import org.jetbrains.annotations.NotNull;

/**
 * Log category of the instance cache and its discarded instances, built once at class load.
 */
public final class LogTags4 {

    @NotNull
    public static final String CATEGORY = Category.constructor_impl("INSTANCE-CACHE");
}
