// Stand-in for the Moloco SDK (com.moloco.sdk:moloco-sdk, not served): only the members the
// Moloco adapter calls. Ads load after a short delay; an ad unit id starting with "fail" does not fill.
package com.moloco.sdk.publisher.privacy;

public final class MolocoPrivacy {
    public static final class PrivacySettings {
        public final Boolean isUserConsent;
        public final Boolean isAgeRestrictedUser;
        public final Boolean isDoNotSell;

        public PrivacySettings(Boolean isUserConsent, Boolean isAgeRestrictedUser, Boolean isDoNotSell) {
            this.isUserConsent = isUserConsent;
            this.isAgeRestrictedUser = isAgeRestrictedUser;
            this.isDoNotSell = isDoNotSell;
        }
    }

    private static volatile PrivacySettings settings;

    private MolocoPrivacy() {
    }

    public static void setPrivacy(PrivacySettings privacySettings) {
        settings = privacySettings;
    }

    public static PrivacySettings getPrivacySettings() {
        return settings;
    }
}
