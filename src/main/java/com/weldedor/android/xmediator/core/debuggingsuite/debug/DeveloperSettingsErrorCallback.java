/*
 * Captures an exception together with a selector and defers reporting it: invoke() passes the
 * stored exception to one of eight static DeveloperSettingsHelper methods and returns what that
 * method returns. No argument is taken, so the exception must be supplied up front in the
 * constructor.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.debug;

import kotlin.jvm.functions.Function0;

public final class DeveloperSettingsErrorCallback implements Function0 {

    // Which call invoke() makes.
    public final int selector;

    public final Exception error;

    /**
     * The exception is stored as given; a null is passed on unchanged to whichever report method
     * runs.
     */
    public DeveloperSettingsErrorCallback(int selector, Exception exc) {
        this.selector = selector;
        this.error = exc;
    }

    @Override
    public Object invoke() {
        Object result;
        // Selectors 0 to 6 each pick one report method; 7 and every other value, including
        // negatives, reach reportCookieError.
        switch (this.selector) {
            case 0:
                result = DeveloperSettingsHelper.reportSettingsError(this.error);
                break;
            case 1:
                result = DeveloperSettingsHelper.reportFakeCountryError(this.error);
                break;
            case 2:
                result = DeveloperSettingsHelper.reportOverrideError(this.error);
                break;
            case 3:
                result = DeveloperSettingsHelper.reportTestLoadError(this.error);
                break;
            case 4:
                result = DeveloperSettingsHelper.reportReadError(this.error);
                break;
            case 5:
                result = DeveloperSettingsHelper.reportSaveError(this.error);
                break;
            case 6:
                result = DeveloperSettingsHelper.reportTestModeError(this.error);
                break;
            default:
                result = DeveloperSettingsHelper.reportCookieError(this.error);
                break;

        }
        return result;
    }
}
