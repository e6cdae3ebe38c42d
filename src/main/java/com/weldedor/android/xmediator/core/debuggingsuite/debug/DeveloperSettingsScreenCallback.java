/*
 * Packages a DeveloperSettingsScreen as a no-argument Kotlin function so that a button or other
 * trigger can later run one of twelve static screen actions against it. The constructor fixes both
 * the screen and the selector; invoke() only dispatches and returns the action's own result,
 * adding no logic of its own.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.debug;

import kotlin.jvm.functions.Function0;

public final class DeveloperSettingsScreenCallback implements Function0 {

    // Which call invoke() makes.
    public final int selector;

    /**
     * Kept for the callback's lifetime and passed as the only argument to whichever action runs.
     */
    public final DeveloperSettingsScreen screen;

    public DeveloperSettingsScreenCallback(DeveloperSettingsScreen developerSettingsScreen, int selector) {
        this.selector = selector;
        this.screen = developerSettingsScreen;
    }

    @Override
    public Object invoke() {
        Object result;
        // Selectors 0 to 10 each map to one action in listed order; 11 and any other value run
        // openCreativeDebuggerAction. Reordering the cases changes which action existing callers
        // get, since they identify actions only by number.
        switch (this.selector) {
            case 0:
                result = DeveloperSettingsScreen.openGoogleAdInspectorAction(this.screen);
                break;
            case 1:
                result = DeveloperSettingsScreen.openLevelPlayTestSuiteAction(this.screen);
                break;
            case 2:
                result = DeveloperSettingsScreen.openLevelPlayIntegrationHelperAction(this.screen);
                break;
            case 3:
                result = DeveloperSettingsScreen.copyGoogleAppIdAction(this.screen);
                break;
            case 4:
                result = DeveloperSettingsScreen.dumpJniTablesAction(this.screen);
                break;
            case 5:
                result = DeveloperSettingsScreen.clearCookiesAction(this.screen);
                break;
            case 6:
                result = DeveloperSettingsScreen.removeFromParentAction(this.screen);
                break;
            case 7:
                result = DeveloperSettingsScreen.showSetCountryDialogAction(this.screen);
                break;
            case 8:
                result = DeveloperSettingsScreen.showInterstitialReadyToast(this.screen);
                break;
            case 9:
                result = DeveloperSettingsScreen.showRewardedReadyToast(this.screen);
                break;
            case 10:
                result = DeveloperSettingsScreen.openMaxMediationDebuggerAction(this.screen);
                break;
            default:
                result = DeveloperSettingsScreen.openCreativeDebuggerAction(this.screen);
                break;
        }
        return result;
    }
}
