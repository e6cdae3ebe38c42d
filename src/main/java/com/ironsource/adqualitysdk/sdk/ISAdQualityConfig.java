package com.ironsource.adqualitysdk.sdk;

/** Options of {@link IronSourceAdQuality#initialize}: test mode and log level. */
public final class ISAdQualityConfig {
    private final boolean testMode;
    private final ISAdQualityLogLevel logLevel;

    private ISAdQualityConfig(Builder builder) {
        this.testMode = builder.testMode;
        this.logLevel = builder.logLevel;
    }

    public boolean isTestMode() {
        return testMode;
    }

    public ISAdQualityLogLevel getLogLevel() {
        return logLevel;
    }

    public static final class Builder {
        private boolean testMode;
        private ISAdQualityLogLevel logLevel = ISAdQualityLogLevel.INFO;

        public Builder setTestMode(boolean testMode) {
            this.testMode = testMode;
            return this;
        }

        public Builder setLogLevel(ISAdQualityLogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public ISAdQualityConfig build() {
            return new ISAdQualityConfig(this);
        }
    }
}
