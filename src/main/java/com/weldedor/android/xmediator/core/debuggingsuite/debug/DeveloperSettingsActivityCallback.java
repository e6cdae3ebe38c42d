/*
 * Turns an Activity and a selector into a no-argument Kotlin function that, when invoked, passes
 * the Activity to one of five static DeveloperSettingsScreen actions and returns that action's
 * result.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.debug;

import android.app.Activity;

import kotlin.jvm.functions.Function0;

public final class DeveloperSettingsActivityCallback implements Function0 {

    public final Activity activity;

    // Which call invoke() makes.
    public final int selector;

    public DeveloperSettingsActivityCallback(Activity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        Object result;
        // Selectors 0 to 3 each name one action; 4 and any unlisted value run showRewardedAction,
        // so an unexpected selector still runs an action instead of failing.
        switch (this.selector) {
            case 0:
                result = DeveloperSettingsScreen.openFairbidTestSuiteAction(this.activity);
                break;
            case 1:
                result = DeveloperSettingsScreen.openYandexDebugPanelAction(this.activity);
                break;
            case 2:
                result = DeveloperSettingsScreen.showAdRepositoryInspectorAction(this.activity);
                break;
            case 3:
                result = DeveloperSettingsScreen.showInterstitialAction(this.activity);
                break;
            default:
                result = DeveloperSettingsScreen.showRewardedAction(this.activity);
                break;
        }
        return result;
    }
}
