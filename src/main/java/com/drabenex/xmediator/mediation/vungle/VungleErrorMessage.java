/*
 * Formats a VungleError into a log line when invoked, with type choosing the ad format and whether
 * a load or a show failed. Cases 0 to 5 share one pattern: a prefix, the code, a spaced hyphen,
 * then the error message. The default covers initialization and uses the exception's localized and
 * plain messages instead.
 */
package com.drabenex.xmediator.mediation.vungle;

import com.vungle.ads.VungleError;

import kotlin.jvm.functions.Function0;

/* Builds Vungle error log messages lazily; type selects the ad format and operation. */
public final class VungleErrorMessage implements Function0 {
    /**
     * Only read inside invoke, so a null error fails when the message is built rather than at
     * construction.
     */
    public final VungleError error;
    /**
     * 0 is a banner show, 1 a banner load, 2 an interstitial show, 3 an interstitial load, 4 a
     * rewarded load and 5 a rewarded show. Any other value yields the init message.
     */
    public final int type;

    public VungleErrorMessage(VungleError vungleError, int i) {
        this.type = i;
        this.error = vungleError;
    }

    @Override
    public final Object invoke() {
        VungleError vungleError = this.error;
        switch (this.type) {
            case 0:
                StringBuilder sb = new StringBuilder();
                sb.append("Banner.ShowOnError: Code ");
                // For example, code 304 with message "No fill" gives "Banner.ShowOnError: Code 304
                // - No fill".
                sb.append("" + vungleError.getCode() + " - " + vungleError.getErrorMessage());
                return sb.toString();
            case 1:
                StringBuilder sb2 = new StringBuilder();
                sb2.append("Banner.LoadOnError: Code ");
                sb2.append("" + vungleError.getCode() + " - " + vungleError.getErrorMessage());
                return sb2.toString();
            case 2:
                StringBuilder sb3 = new StringBuilder();
                sb3.append("Interstitial.ShowOnError: Code ");
                sb3.append("" + vungleError.getCode() + " - " + vungleError.getErrorMessage());
                return sb3.toString();
            case 3:
                StringBuilder sb4 = new StringBuilder();
                sb4.append("Interstitial.LoadOnError: Code ");
                sb4.append("" + vungleError.getCode() + " - " + vungleError.getErrorMessage());
                return sb4.toString();
            case 4:
                StringBuilder sb5 = new StringBuilder();
                sb5.append("Rewarded.LoadOnError: Code ");
                sb5.append("" + vungleError.getCode() + " - " + vungleError.getErrorMessage());
                return sb5.toString();
            case 5:
                StringBuilder sb6 = new StringBuilder();
                sb6.append("Rewarded.ShowOnError: Code ");
                sb6.append("" + vungleError.getCode() + " - " + vungleError.getErrorMessage());
                return sb6.toString();
            // When both messages are "timeout", the line reads "initVungle: timeout - timeout)". A
            // null message is written as "null".
            default:
                StringBuilder sb7 = new StringBuilder();
                sb7.append("initVungle: ");
                sb7.append(vungleError.getLocalizedMessage() + " - " + vungleError.getMessage() + ")");
                return sb7.toString();
        }
    }
}
