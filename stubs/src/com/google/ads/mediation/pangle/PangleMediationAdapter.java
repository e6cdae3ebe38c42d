// Stand-in for the Pangle adapter of Google Mobile Ads mediation (com.google.ads.mediation:pangle,
// served only from Google's repository): the personalised-ads consent the app hands it, kept in this
// process. It loads no ads.
package com.google.ads.mediation.pangle;

public final class PangleMediationAdapter {

    private static int paConsent = -1;

    private PangleMediationAdapter() {
    }

    /** 1 consent given, 0 refused. */
    public static synchronized void setPAConsent(int consent) {
        paConsent = consent;
    }
}
