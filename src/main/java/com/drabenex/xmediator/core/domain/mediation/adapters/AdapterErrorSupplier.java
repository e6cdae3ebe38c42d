package com.drabenex.xmediator.core.domain.mediation.adapters;

import com.weldedor.android.xmediator.core.internal.AnalyticsRouter;
import com.weldedor.android.xmediator.core.internal.WebViewInfoProvider2;

/** Shared lambda class; {@code selector} picks which error message to build. */
public final class AdapterErrorSupplier implements kotlin.jvm.functions.Function0 {
    /**
     * Valid values are 0 to 28, one message builder each. Any other value, negative ones included,
     * falls to the segmentation config read message. The numbers are positional, so reordering the
     * cases changes what existing callers get.
     */
    public final int selector;
    /**
     * Passed unchanged to whichever builder the selector picks. Null handling is up to that
     * builder.
     */
    public final Exception error;

    public AdapterErrorSupplier(int selector, Exception error) {
        this.selector = selector;
        this.error = error;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return "Interstitial adapter error: " + this.error;
            case 1:
                return "Failed to retrieve MetaViaAdMob SDK version. Message: " + this.error;
            case 2:
                return "MetaViaAdMob adapter retrieval error. Message: " + this.error;
            case 3:
                return "Failed to retrieve MetaViaAdMob adapter version. Message: " + this.error;
            case 4:
                return "Couldn't open FairBid Test Suite through adapter: " + this.error.getMessage() + ", stacktrace: " + android.util.Log.getStackTraceString(this.error);
            case 5:
                return "Couldn't open Google's AdInspector using fallback: " + this.error.getMessage();
            case 6:
                return "Couldn't open Google's AdInspector through adapter: " + this.error.getMessage() + ", stacktrace: " + android.util.Log.getStackTraceString(this.error);
            case 7:
                return "Couldn't open LevelPlay's Test Suite through adapter: " + this.error.getMessage() + ", stacktrace: " + android.util.Log.getStackTraceString(this.error);
            case 8:
                return "Couldn't open Max's Mediation Debugger through adapter: " + this.error.getMessage() + ", stacktrace: " + android.util.Log.getStackTraceString(this.error);
            case 9:
                return "Error getting lifetime report: " + this.error;
            case 10:
                return "Error adding purchase: " + this.error;
            case 11:
                return "Error getting report: " + this.error;
            case 12:
                return "Error getting purchases without usd amount: " + this.error;
            case 13:
                return "exception: " + this.error;
            case 14:
                return "(Reflection) exception: " + this.error;
            case 15:
                return "Error adding new session: " + this.error;
            case 16:
                return "Error generating lifetime report: " + this.error;
            case 17:
                return "Error updating session: " + this.error;
            case 18:
                return "Error getting last session IDs: " + this.error;
            case 19:
                return "Connection error: " + this.error;
            case 20:
                return "Unexpected error reading historical process exit reasons: " + this.error;
            case 21:
                return WebViewInfoProvider2.formatError(this.error);
            case 22:
                return "exception: " + this.error;
            case 23:
                return "Error fetching settings: " + this.error;
            case 24:
                return "exception: " + this.error;
            case 25:
                return "Could not save configuration: " + this.error;
            case 26:
                return AnalyticsRouter.purchaseErrorMessage(this.error);
            case 27:
                return AnalyticsRouter.appEventErrorMessage(this.error);
            case 28:
                return AnalyticsRouter.impressionErrorMessage(this.error);
            // This branch also catches 29 and above, so a mistyped selector still returns text,
            // just the wrong text.
            default:
                return "Error reading segmentation session configuration: " + this.error;
        }
    }
}
