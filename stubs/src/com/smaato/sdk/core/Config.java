// Stand-in for the Smaato SDK core (com.smaato.android.sdk:smaato-sdk-core, not served): the init
// configuration the app's start-up builds.
package com.smaato.sdk.core;

import com.smaato.sdk.core.log.LogLevel;

public final class Config {
    public final boolean httpsOnly;
    public final LogLevel logLevel;

    private Config(boolean httpsOnly, LogLevel logLevel) {
        this.httpsOnly = httpsOnly;
        this.logLevel = logLevel;
    }

    public static ConfigBuilder builder() {
        return new ConfigBuilder();
    }

    public static final class ConfigBuilder {
        private boolean httpsOnly = true;
        private LogLevel logLevel = LogLevel.WARNING;

        public ConfigBuilder setHttpsOnly(boolean httpsOnly) {
            this.httpsOnly = httpsOnly;
            return this;
        }

        public ConfigBuilder setLogLevel(LogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Config build() {
            return new Config(httpsOnly, logLevel);
        }
    }
}
