package com.ironsource.adqualitysdk.sdk;

/** How much the ad-quality SDK writes to logcat. */
public enum ISAdQualityLogLevel {
    NONE,
    ERROR,
    WARNING,
    INFO,
    DEBUG,
    VERBOSE
}
