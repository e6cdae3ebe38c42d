package com.weldedor.android.xmediator.core.internal;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Every operation returns a nullable Object. Only getName and getVersion are declared never null.
 */
public interface DataSource {
    @Nullable
    Object fetch(@NotNull MainHostPinger mainHostPinger);

    @Nullable
    Object resolve(@NotNull String str, @NotNull PingHostLambda pingHostLambda);

    @Nullable
    Object submit(@NotNull ArrayList arrayList, @NotNull ResultCallback resultCallback);

    @NotNull
    String getName();

    @NotNull
    String getVersion();
}
