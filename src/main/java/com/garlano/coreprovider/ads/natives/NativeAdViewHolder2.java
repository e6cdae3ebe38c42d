/*
 * Wraps a native ad view in an immutable holder with one non-null final field set by the
 * constructor.
 */
package com.garlano.coreprovider.ads.natives;

import androidx.annotation.NonNull;

import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;

public final class NativeAdViewHolder2 {
    @NonNull
    public final NativeAdView nativeAdView;

    public NativeAdViewHolder2(@NonNull NativeAdView nativeAdView) {
        this.nativeAdView = nativeAdView;
    }

}
