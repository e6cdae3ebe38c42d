package com.garlano.ituner.ad.usecase;

import android.os.Bundle;

import com.garlano.ituner.AppContext;

import java.util.LinkedHashMap;

/**
 * All state lives in BaseAdsUseCase. The arguments are passed through unchanged.
 */
public final class AdConfig extends BaseAdsUseCase {
    public AdConfig(AppContext appContext, Bundle bundle, LinkedHashMap map, int n) {
        super(appContext, bundle, map, n);
    }
}
