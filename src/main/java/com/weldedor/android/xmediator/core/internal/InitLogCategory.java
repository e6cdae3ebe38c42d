package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Category;

import org.jetbrains.annotations.NotNull;

public final class InitLogCategory {
    @NotNull
    public static final String CATEGORY = Category.constructor_impl("INIT");
}
