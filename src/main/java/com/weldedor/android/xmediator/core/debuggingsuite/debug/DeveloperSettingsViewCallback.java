/*
 * Serves two uses as a two-argument Kotlin function: with selector 0 it builds a
 * DeveloperSettingsScreen$setupScrollView$19$1$1$1 object from the stored screen and the given
 * View and passes it to f0.K, otherwise it passes a stored Function0, the View and a String to
 * setupActionButton.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.debug;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.f0;

public final class DeveloperSettingsViewCallback implements Function2 {

    // A DeveloperSettingsScreen for selector 0, otherwise a Function0.
    public final Object screen;

    // Which call invoke() makes.
    public final int selector;

    public DeveloperSettingsViewCallback(Object obj, int selector) {
        this.selector = selector;
        this.screen = obj;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Object result;
        switch (this.selector) {
            case 0:
                f0.K(new DeveloperSettingsScreen$setupScrollView$19$1$1$1((DeveloperSettingsScreen) this.screen, (View) obj, null));
                // Selector 0 returns Unit whatever f0.K returns, and its second argument is
                // ignored.
                result = Unit.INSTANCE;
                break;
            default:
                result = DeveloperSettingsScreenKt.setupActionButton((Function0) this.screen, (View) obj, (String) obj2);
                break;
        }
        return result;
    }
}
