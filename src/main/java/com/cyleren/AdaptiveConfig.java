/*
 * Holds an immutable, serializable set of adaptive-streaming tuning values: quality-switch
 * durations, a bandwidth fraction, an initial bitrate estimate overall and per network type,
 * live-offset bounds, a screen-resolution flag and live playback-speed limits. The constructor
 * copies every argument into a public final field, and nothing checks ranges or how fields relate
 * to each other, so that is left to the caller. equals, hashCode and toString each walk all
 * twenty-one fields in declaration order. A new field must be added to the constructor and to all
 * three methods together, or equal configs may hash or print differently.
 */
package com.cyleren;

import java.io.Serializable;

/**
 * Every field is primitive and no serialVersionUID is declared, so the runtime derives the stream
 * identifier from the class shape. Adding, removing or retyping a field makes instances serialized
 * before the change fail to deserialize.
 */
public final class AdaptiveConfig implements Serializable {
    public final int minDurationForQualityIncreaseMs;

    public final int maxDurationForQualityDecreaseMs;

    public final int minDurationToRetainAfterDiscardMs;

    public final float bandwidthFraction;

    public final long initialBitrateEstimate;

    public final int slidingWindowMaxWeight;

    public final int bandwidthOverride;

    public final long initialBitrateEstimateWifi;

    public final long initialBitrateEstimate2G;

    public final long initialBitrateEstimate3G;

    public final long initialBitrateEstimateLte;

    public final long initialBitrateEstimate5G;

    public final long initialBitrateEstimate5GNsa;

    public final long initialBitrateEstimate5GSa;

    public final long initialBitrateEstimate5GMmWave;

    public final long liveTargetOffsetMs;

    public final long liveMinOffsetMs;

    public final long liveMaxOffsetMs;

    /**
     * Compared with == in equals and folded into hashCode through the boolean helper.
     */
    public final boolean ignoreDeviceScreenResolution;

    public final float liveMinPlaybackSpeed;

    public final float liveMaxPlaybackSpeed;

    /**
     * Stores each argument exactly as given, with no defaults and no checks on bounds or between
     * fields. A zero or negative duration, estimate or speed is kept as is.
     */
    public AdaptiveConfig(int minDurationForQualityIncreaseMs, int maxDurationForQualityDecreaseMs,
                              int minDurationToRetainAfterDiscardMs, float bandwidthFraction, long initialBitrateEstimate,
                              int slidingWindowMaxWeight, int bandwidthOverride, long initialBitrateEstimateWifi,
                              long initialBitrateEstimate2G, long initialBitrateEstimate3G, long initialBitrateEstimateLte,
                              long initialBitrateEstimate5G, long initialBitrateEstimate5GNsa,
                              long initialBitrateEstimate5GSa, long initialBitrateEstimate5GMmWave, long liveTargetOffsetMs,
                              long liveMinOffsetMs, long liveMaxOffsetMs, boolean ignoreDeviceScreenResolution,
                              float liveMinPlaybackSpeed, float liveMaxPlaybackSpeed) {

        this.minDurationForQualityIncreaseMs = minDurationForQualityIncreaseMs;
        this.maxDurationForQualityDecreaseMs = maxDurationForQualityDecreaseMs;
        this.minDurationToRetainAfterDiscardMs = minDurationToRetainAfterDiscardMs;
        this.bandwidthFraction = bandwidthFraction;
        this.initialBitrateEstimate = initialBitrateEstimate;
        this.slidingWindowMaxWeight = slidingWindowMaxWeight;
        this.bandwidthOverride = bandwidthOverride;
        this.initialBitrateEstimateWifi = initialBitrateEstimateWifi;
        this.initialBitrateEstimate2G = initialBitrateEstimate2G;
        this.initialBitrateEstimate3G = initialBitrateEstimate3G;
        this.initialBitrateEstimateLte = initialBitrateEstimateLte;
        this.initialBitrateEstimate5G = initialBitrateEstimate5G;
        this.initialBitrateEstimate5GNsa = initialBitrateEstimate5GNsa;
        this.initialBitrateEstimate5GSa = initialBitrateEstimate5GSa;
        this.initialBitrateEstimate5GMmWave = initialBitrateEstimate5GMmWave;
        this.liveTargetOffsetMs = liveTargetOffsetMs;
        this.liveMinOffsetMs = liveMinOffsetMs;
        this.liveMaxOffsetMs = liveMaxOffsetMs;
        this.ignoreDeviceScreenResolution = ignoreDeviceScreenResolution;
        this.liveMinPlaybackSpeed = liveMinPlaybackSpeed;
        this.liveMaxPlaybackSpeed = liveMaxPlaybackSpeed;
    }

    @Override
    public final boolean equals(Object other) {
        // The same reference returns true at once, skipping the field walk.
        if (this == other) {
            return true;
        }

        // instanceof is false for null, so equals(null) returns false. The class is final, so no
        // subclass can make the comparison asymmetric.
        if (!(other instanceof AdaptiveConfig)) {
            return false;
        }
        AdaptiveConfig config = (AdaptiveConfig) other;

        // Fields are compared in declaration order and the first mismatch returns false, so later
        // fields are never read.
        boolean areEqual = this.minDurationForQualityIncreaseMs == config.minDurationForQualityIncreaseMs;
        if (!areEqual) {
            return false;
        }

        int thisMaxDecreaseMs = this.maxDurationForQualityDecreaseMs;
        int otherMaxDecreaseMs = config.maxDurationForQualityDecreaseMs;
        areEqual = thisMaxDecreaseMs == otherMaxDecreaseMs;
        if (!areEqual) {
            return false;
        }

        int thisRetainAfterDiscardMs = this.minDurationToRetainAfterDiscardMs;
        int otherRetainAfterDiscardMs = config.minDurationToRetainAfterDiscardMs;
        areEqual = thisRetainAfterDiscardMs == otherRetainAfterDiscardMs;
        if (!areEqual) {
            return false;
        }

        float thisBandwidthFraction = this.bandwidthFraction;
        float otherBandwidthFraction = config.bandwidthFraction;

        // Float.compare returns 0 for two NaNs and a non-zero result for 0.0f against -0.0f, so
        // this is bit-level equality rather than ==. The two speed fields below use the same rule.
        int floatComparisonResult = Float.compare(thisBandwidthFraction, otherBandwidthFraction);
        if (floatComparisonResult != 0) {
            return false;
        }

        long thisEstimate = this.initialBitrateEstimate;
        long otherEstimate = config.initialBitrateEstimate;
        areEqual = thisEstimate == otherEstimate;
        if (!areEqual) {
            return false;
        }

        int thisMaxWeight = this.slidingWindowMaxWeight;
        int otherMaxWeight = config.slidingWindowMaxWeight;
        areEqual = thisMaxWeight == otherMaxWeight;
        if (!areEqual) {
            return false;
        }

        int thisBandwidthOverride = this.bandwidthOverride;
        int otherBandwidthOverride = config.bandwidthOverride;
        areEqual = thisBandwidthOverride == otherBandwidthOverride;
        if (!areEqual) {
            return false;
        }

        long thisWifiEstimate = this.initialBitrateEstimateWifi;
        long otherWifiEstimate = config.initialBitrateEstimateWifi;
        areEqual = thisWifiEstimate == otherWifiEstimate;
        if (!areEqual) {
            return false;
        }

        long this2GEstimate = this.initialBitrateEstimate2G;
        long other2GEstimate = config.initialBitrateEstimate2G;
        areEqual = this2GEstimate == other2GEstimate;
        if (!areEqual) {
            return false;
        }

        long this3GEstimate = this.initialBitrateEstimate3G;
        long other3GEstimate = config.initialBitrateEstimate3G;
        areEqual = this3GEstimate == other3GEstimate;
        if (!areEqual) {
            return false;
        }

        long thisLteEstimate = this.initialBitrateEstimateLte;
        long otherLteEstimate = config.initialBitrateEstimateLte;
        areEqual = thisLteEstimate == otherLteEstimate;
        if (!areEqual) {
            return false;
        }

        long this5GEstimate = this.initialBitrateEstimate5G;
        long other5GEstimate = config.initialBitrateEstimate5G;
        areEqual = this5GEstimate == other5GEstimate;
        if (!areEqual) {
            return false;
        }

        long this5GNsaEstimate = this.initialBitrateEstimate5GNsa;
        long other5GNsaEstimate = config.initialBitrateEstimate5GNsa;
        areEqual = this5GNsaEstimate == other5GNsaEstimate;
        if (!areEqual) {
            return false;
        }

        long this5GSaEstimate = this.initialBitrateEstimate5GSa;
        long other5GSaEstimate = config.initialBitrateEstimate5GSa;
        areEqual = this5GSaEstimate == other5GSaEstimate;
        if (!areEqual) {
            return false;
        }

        long this5GMmWaveEstimate = this.initialBitrateEstimate5GMmWave;
        long other5GMmWaveEstimate = config.initialBitrateEstimate5GMmWave;
        areEqual = this5GMmWaveEstimate == other5GMmWaveEstimate;
        if (!areEqual) {
            return false;
        }

        long thisLiveTargetOffsetMs = this.liveTargetOffsetMs;
        long otherLiveTargetOffsetMs = config.liveTargetOffsetMs;
        areEqual = thisLiveTargetOffsetMs == otherLiveTargetOffsetMs;
        if (!areEqual) {
            return false;
        }

        long thisLiveMinOffsetMs = this.liveMinOffsetMs;
        long otherLiveMinOffsetMs = config.liveMinOffsetMs;
        areEqual = thisLiveMinOffsetMs == otherLiveMinOffsetMs;
        if (!areEqual) {
            return false;
        }

        long thisLiveMaxOffsetMs = this.liveMaxOffsetMs;
        long otherLiveMaxOffsetMs = config.liveMaxOffsetMs;
        areEqual = thisLiveMaxOffsetMs == otherLiveMaxOffsetMs;
        if (!areEqual) {
            return false;
        }

        boolean thisIgnoreScreenResolution = this.ignoreDeviceScreenResolution;
        boolean otherIgnoreScreenResolution = config.ignoreDeviceScreenResolution;

        areEqual = thisIgnoreScreenResolution == otherIgnoreScreenResolution;
        if (!areEqual) {
            return false;
        }

        float thisMinSpeed = this.liveMinPlaybackSpeed;
        float otherMinSpeed = config.liveMinPlaybackSpeed;

        floatComparisonResult = Float.compare(thisMinSpeed, otherMinSpeed);
        if (floatComparisonResult != 0) {
            return false;
        }

        float thisMaxSpeed = this.liveMaxPlaybackSpeed;
        float otherMaxSpeed = config.liveMaxPlaybackSpeed;

        floatComparisonResult = Float.compare(thisMaxSpeed, otherMaxSpeed);
        return floatComparisonResult == 0;
    }

    @Override
    public final int hashCode() {
        // The seed is the first field times 31. For example, minDurationForQualityIncreaseMs 2000
        // starts the hash at 62000.
        int hashCode = Integer.hashCode(this.minDurationForQualityIncreaseMs) * 31;

        // Every field that equals compares is folded in once, in the same order, through a helper
        // matched to its type (int, float, long or boolean). This keeps equal configs at equal
        // hashes.
        hashCode = HashCodeHelper.combine(this.maxDurationForQualityDecreaseMs, hashCode);
        hashCode = HashCodeHelper.combine(this.minDurationToRetainAfterDiscardMs, hashCode);
        // Float fields are passed to a helper together with the running hash and the constant 31,
        // except the last one, which is handled directly below.
        hashCode = ads_mobile_sdk.q1.b(this.bandwidthFraction, hashCode, 31);
        hashCode = HashCodeUtils.combineLong(hashCode, this.initialBitrateEstimate);
        hashCode = HashCodeHelper.combine(this.slidingWindowMaxWeight, hashCode);
        hashCode = HashCodeHelper.combine(this.bandwidthOverride, hashCode);
        hashCode = HashCodeUtils.combineLong(hashCode, this.initialBitrateEstimateWifi);
        hashCode = HashCodeUtils.combineLong(hashCode, this.initialBitrateEstimate2G);
        hashCode = HashCodeUtils.combineLong(hashCode, this.initialBitrateEstimate3G);
        hashCode = HashCodeUtils.combineLong(hashCode, this.initialBitrateEstimateLte);
        hashCode = HashCodeUtils.combineLong(hashCode, this.initialBitrateEstimate5G);
        hashCode = HashCodeUtils.combineLong(hashCode, this.initialBitrateEstimate5GNsa);
        hashCode = HashCodeUtils.combineLong(hashCode, this.initialBitrateEstimate5GSa);
        hashCode = HashCodeUtils.combineLong(hashCode, this.initialBitrateEstimate5GMmWave);
        hashCode = HashCodeUtils.combineLong(hashCode, this.liveTargetOffsetMs);
        hashCode = HashCodeUtils.combineLong(hashCode, this.liveMinOffsetMs);
        hashCode = HashCodeUtils.combineLong(hashCode, this.liveMaxOffsetMs);
        hashCode = HashCodeUtils.combineBoolean(hashCode, this.ignoreDeviceScreenResolution);
        hashCode = ads_mobile_sdk.q1.b(this.liveMinPlaybackSpeed, hashCode, 31);

        // The last float is added through Float.hashCode with no further multiply. Float.hashCode
        // uses the same bit pattern that Float.compare treats as equal, so NaN hashes as one value
        // and 0.0f and -0.0f may hash apart, which matches equals.
        return Float.hashCode(this.liveMaxPlaybackSpeed) + hashCode;
    }

    @Override
    public final String toString() {
        // Builds labelled name=value text for each field in declaration order. The builder,
        // liveMaxPlaybackSpeed and the closing ')' are then passed together to a helper that
        // produces the returned string.
        return android.support.v4.media.session.a.n(new StringBuilder("AdaptiveConfig(minDurationForQualityIncreaseMs=")
                .append(minDurationForQualityIncreaseMs).append(", maxDurationForQualityDecreaseMs=").append(maxDurationForQualityDecreaseMs)
                .append(", minDurationToRetainAfterDiscardMs=").append(minDurationToRetainAfterDiscardMs).append(", bandwidthFraction=").append(bandwidthFraction)
                .append(", initialBitrateEstimate=").append(initialBitrateEstimate).append(", slidingWindowMaxWeight=").append(slidingWindowMaxWeight)
                .append(", bandwidthOverride=").append(bandwidthOverride).append(", initialBitrateEstimateWifi=").append(initialBitrateEstimateWifi)
                .append(", initialBitrateEstimate2G=").append(initialBitrateEstimate2G).append(", initialBitrateEstimate3G=").append(initialBitrateEstimate3G)
                .append(", initialBitrateEstimateLte=").append(initialBitrateEstimateLte).append(", initialBitrateEstimate5G=").append(initialBitrateEstimate5G)
                .append(", initialBitrateEstimate5GNsa=").append(initialBitrateEstimate5GNsa).append(", initialBitrateEstimate5GSa=").append(initialBitrateEstimate5GSa)
                .append(", initialBitrateEstimate5GMmWave=").append(initialBitrateEstimate5GMmWave).append(", liveTargetOffsetMs=").append(liveTargetOffsetMs)
                .append(", liveMinOffsetMs=").append(liveMinOffsetMs).append(", liveMaxOffsetMs=").append(liveMaxOffsetMs)
                .append(", ignoreDeviceScreenResolution=").append(ignoreDeviceScreenResolution).append(", liveMinPlaybackSpeed=").append(liveMinPlaybackSpeed)
                .append(", liveMaxPlaybackSpeed="), liveMaxPlaybackSpeed, ')');
    }
}
