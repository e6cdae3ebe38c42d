/*
 * Holds the logging Category value for API-compression messages, built once from its label when
 * the class loads.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Category;

import org.jetbrains.annotations.NotNull;

public final class ApiCompressionCategory {

    @NotNull
    public static final String API_COMPRESSION_CATEGORY = Category.constructor_impl("API-COMPRESSION");
}
