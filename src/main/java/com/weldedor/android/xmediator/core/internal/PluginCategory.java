/*
 * Holds the logging Category value used for plugin messages, built from its label when the class
 * loads.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Category;

import org.jetbrains.annotations.NotNull;

public final class PluginCategory {

    @NotNull
    public static final String PLUGIN_CATEGORY = Category.constructor_impl("PLUGIN");
}
