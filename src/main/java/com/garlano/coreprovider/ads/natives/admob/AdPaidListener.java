/*
 * Native ad event callback that overrides only the paid-event method, which takes the reported ad
 * value and returns without acting on it.
 */
package com.garlano.coreprovider.ads.natives.admob;

import androidx.annotation.NonNull;

import com.google.android.libraries.ads.mobile.sdk.common.AdValue;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdEventCallback;

public final class AdPaidListener implements NativeAdEventCallback {

    @Override
    public void onAdPaid(@NonNull AdValue adValue) {
    }
}
