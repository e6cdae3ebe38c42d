// Stand-in for the Tappx SDK (com.tappx.sdk.android:tappx-sdk, not served): only the members the
// Tappx adapter calls. Ads fill after a short delay unless the app key starts with "fail".
package com.tappx.sdk.android;

public class TappxPrivacyManager {
    private boolean personalInfoConsent;
    private String gdprConsent;
    private String usPrivacy;

    public void grantPersonalInfoConsent() {
        personalInfoConsent = true;
    }

    public void denyPersonalInfoConsent() {
        personalInfoConsent = false;
    }

    public void setGDPRConsent(String consent) {
        gdprConsent = consent;
    }

    public void setUSPrivacy(String usPrivacy) {
        this.usPrivacy = usPrivacy;
    }

    private boolean autoPrivacyDisclaimer = true;

    public void setAutoPrivacyDisclaimerEnabled(boolean enabled) {
        autoPrivacyDisclaimer = enabled;
    }
}
