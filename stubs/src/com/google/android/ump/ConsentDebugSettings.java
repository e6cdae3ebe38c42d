// Stand-in for the UMP consent SDK (com.google.android.ump:user-messaging-platform): debug geography.
package com.google.android.ump;

public final class ConsentDebugSettings {
    public static final class DebugGeography {
        public static final int DEBUG_GEOGRAPHY_DISABLED = 0;
        public static final int DEBUG_GEOGRAPHY_EEA = 1;
        public static final int DEBUG_GEOGRAPHY_NOT_EEA = 2;
    }

    final int debugGeography;

    private ConsentDebugSettings(int debugGeography) { this.debugGeography = debugGeography; }

    public static final class Builder {
        private int geography;
        public Builder(android.content.Context context) {}
        public Builder setDebugGeography(int geography) { this.geography = geography; return this; }
        public ConsentDebugSettings build() { return new ConsentDebugSettings(geography); }
    }
}
