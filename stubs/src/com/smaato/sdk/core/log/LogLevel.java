// Stand-in for the Smaato SDK core (com.smaato.android.sdk:smaato-sdk-core, not served): its log levels.
package com.smaato.sdk.core.log;

public enum LogLevel {
    DEBUG, INFO, WARNING, ERROR
}
