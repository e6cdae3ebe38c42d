/*
 * Wraps a MainActivity in a no-argument Kotlin function whose invoke runs
 * MainActivity.refreshContent on it and returns Unit.
 */
package com.tordato.countryradios.screens.main;

import kotlin.jvm.functions.Function0;

public final class ActivityRefreshAction implements Function0 {
    public final MainActivity activity;

    public ActivityRefreshAction(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        MainActivity.refreshContent(this.activity);
        return kotlin.Unit.INSTANCE;
    }
}
