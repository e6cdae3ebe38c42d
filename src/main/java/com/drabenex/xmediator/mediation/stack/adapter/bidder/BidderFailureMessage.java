/*
 * Turns a BidMachine BMError into a one-line failure message when invoked, so the text is only
 * built if a logger actually asks for it. The int given at construction picks the event prefix,
 * and every branch then appends the error's code, a hyphen and its message. Both fields are final,
 * so one instance always yields the same text for the same error state.
 */
package com.drabenex.xmediator.mediation.stack.adapter.bidder;

import io.bidmachine.utils.BMError;

import kotlin.jvm.functions.Function0;

/* Builds BidMachine failure log messages lazily; type selects the event. */
public final class BidderFailureMessage implements Function0 {
    /**
     * Selects the prefix. 0 is a banner request failure, 1 and 2 a bare request-failure prefix, 3
     * a banner show, 4 a banner load, 5 and 6 an interstitial load and show, and 7 a rewarded
     * show. Any other value, including negatives, falls to the rewarded load prefix.
     */
    public final int type;
    /**
     * Only read inside invoke, so a null error is not noticed at construction but throws
     * NullPointerException once the message is built.
     */
    public final BMError error;

    public BidderFailureMessage(int i, BMError bMError) {
        this.type = i;
        this.error = bMError;
    }

    @Override
    public final Object invoke() {
        // Each branch builds prefix + code + '-' + message. For example, type 4 with code 3 and
        // message "timeout" gives "onFailedToLoad: Banner 3-timeout". A null message is appended
        // as the text "null".
        switch (this.type) {
            case 0:
                StringBuilder sb = new StringBuilder();
                sb.append("onRequestFailed: Banner ");
                BMError bMError = this.error;
                sb.append(bMError.getCode());
                sb.append('-');
                sb.append(bMError.getMessage());
                return sb.toString();
            // Cases 1 and 2 produce identical text, so which of the two a caller chose cannot be
            // told from the output.
            case 1:
                StringBuilder sb2 = new StringBuilder();
                sb2.append("onRequestFailed: ");
                BMError bMError2 = this.error;
                sb2.append(bMError2.getCode());
                sb2.append('-');
                sb2.append(bMError2.getMessage());
                return sb2.toString();
            case 2:
                StringBuilder sb3 = new StringBuilder();
                sb3.append("onRequestFailed: ");
                BMError bMError3 = this.error;
                sb3.append(bMError3.getCode());
                sb3.append('-');
                sb3.append(bMError3.getMessage());
                return sb3.toString();
            case 3:
                StringBuilder sb4 = new StringBuilder();
                sb4.append("onFailedToShow: Banner ");
                BMError bMError4 = this.error;
                sb4.append(bMError4.getCode());
                sb4.append('-');
                sb4.append(bMError4.getMessage());
                return sb4.toString();
            case 4:
                StringBuilder sb5 = new StringBuilder();
                sb5.append("onFailedToLoad: Banner ");
                BMError bMError5 = this.error;
                sb5.append(bMError5.getCode());
                sb5.append('-');
                sb5.append(bMError5.getMessage());
                return sb5.toString();
            case 5:
                StringBuilder sb6 = new StringBuilder();
                sb6.append("onFailedToLoad: Interstitial ");
                BMError bMError6 = this.error;
                sb6.append(bMError6.getCode());
                sb6.append('-');
                sb6.append(bMError6.getMessage());
                return sb6.toString();
            case 6:
                StringBuilder sb7 = new StringBuilder();
                sb7.append("onFailedToShow: Interstitial ");
                BMError bMError7 = this.error;
                sb7.append(bMError7.getCode());
                sb7.append('-');
                sb7.append(bMError7.getMessage());
                return sb7.toString();
            case 7:
                StringBuilder sb8 = new StringBuilder();
                sb8.append("onFailedToShow: Rewarded ");
                BMError bMError8 = this.error;
                sb8.append(bMError8.getCode());
                sb8.append('-');
                sb8.append(bMError8.getMessage());
                return sb8.toString();
            // Catches every type outside 0 to 7, so an unexpected value is logged as a rewarded
            // load failure instead of raising an error.
            default:
                StringBuilder sb9 = new StringBuilder();
                sb9.append("onFailedToLoad: Rewarded ");
                BMError bMError9 = this.error;
                sb9.append(bMError9.getCode());
                sb9.append('-');
                sb9.append(bMError9.getMessage());
                return sb9.toString();
        }
    }
}
