package com.ironsource.adqualitysdk.sdk;

/** The mediation platform a custom revenue report comes from. */
public enum ISAdQualityMediationNetwork {
    UNKNOWN,
    SELF_MEDIATED,
    LEVEL_PLAY,
    ADMOB,
    MAX,
    OTHER
}
