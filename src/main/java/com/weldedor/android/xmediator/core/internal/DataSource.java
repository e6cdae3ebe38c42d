/*
 * Declares a named, versioned source that Kotlin code drives through suspend functions: fetching,
 * resolving one string and submitting a list of strings, each completing with Unit.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DataSource {
    @Nullable
    Object fetch(@NotNull Continuation<? super Unit> continuation);

    @Nullable
    Object resolve(@NotNull String str, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    Object submit(@NotNull ArrayList<String> arrayList, @NotNull Continuation<? super Unit> continuation);

    @NotNull
    String getName();

    @NotNull
    String getVersion();
}
