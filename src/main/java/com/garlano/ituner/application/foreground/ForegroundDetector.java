/*
 * Base for app foreground tracking: subclasses react when the first activity starts and when the
 * last one stops.
 */
package com.garlano.ituner.application.foreground;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import java.util.Collections;

import org.jetbrains.annotations.NotNull;

public abstract class ForegroundDetector {

    public final AtomicInteger activeCount = new AtomicInteger(0);
    /**
     * Holds activity Class objects, matched against activity.getClass(); the default empty list
     * excludes nothing.
     */
    public List excludedActivities = Collections.emptyList();

    public abstract void onBackground();

    public abstract void onForeground(@NotNull Activity activity);
}
