/*
 * Holds the logging Category value for waterfall messages. LoadInfoMapper logs its sub-network
 * replacements under it.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Category;

import org.jetbrains.annotations.NotNull;

public final class WaterfallCategory {

    @NotNull
    public static final String WATERFALL_CATEGORY = Category.constructor_impl("WATERFALL");
}
