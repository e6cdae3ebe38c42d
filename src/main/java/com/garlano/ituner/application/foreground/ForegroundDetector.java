package com.garlano.ituner.application.foreground;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.collections.d0;

import org.jetbrains.annotations.NotNull;

public abstract class ForegroundDetector {
    @NotNull
    public static final AutoPlayResult Companion = new AutoPlayResult();

    /**
     * Count of started activities not in excludedActivities. Foreground is reported at 1 and
     * background at 0.
     */
    public final AtomicInteger activeCount = new AtomicInteger(0);
    public List excludedActivities = d0.a_4;

    public abstract void onBackground();

    public abstract void onForeground(@NotNull Activity activity);
}
