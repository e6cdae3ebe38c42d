package com.garlano.coreprovider.ads.natives.remoteconfig;

/**
 * Holder referenced by NativeAdsRemoteConfig.Companion; it declares no members.
 */
public final class NativeAdsRemoteConfigCompanion {
}
