// Stand-in for the UMP consent SDK (com.google.android.ump:user-messaging-platform): request options.
package com.google.android.ump;

public final class ConsentRequestParameters {
    final boolean tagForUnderAgeOfConsent;
    final ConsentDebugSettings debugSettings;

    private ConsentRequestParameters(boolean underAge, ConsentDebugSettings debugSettings) {
        this.tagForUnderAgeOfConsent = underAge;
        this.debugSettings = debugSettings;
    }

    public static final class Builder {
        private boolean underAge;
        private ConsentDebugSettings debugSettings;
        public Builder setTagForUnderAgeOfConsent(boolean underAge) { this.underAge = underAge; return this; }
        public Builder setConsentDebugSettings(ConsentDebugSettings settings) { this.debugSettings = settings; return this; }
        public ConsentRequestParameters build() { return new ConsentRequestParameters(underAge, debugSettings); }
    }
}
