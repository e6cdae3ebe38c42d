package com.ironsource.adqualitysdk.sdk;

/** The ad formats the ad-quality SDK tells apart; {@link #fromInt} maps a stored number back. */
public enum ISAdQualityAdType {
    UNKNOWN(-1),
    RICH_MEDIA(0),
    INTERSTITIAL(1),
    APP_OPEN(2),
    REWARDED_VIDEO(3),
    BANNER(4),
    NATIVE_AD(5);

    private final int value;

    ISAdQualityAdType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ISAdQualityAdType fromInt(int value) {
        for (ISAdQualityAdType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
