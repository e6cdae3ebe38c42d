// Stand-in for the Moloco SDK (com.moloco.sdk:moloco-sdk, not served): only the members the
// Moloco adapter calls. Ads load after a short delay; an ad unit id starting with "fail" does not fill.
package com.moloco.sdk.publisher.init;

import android.content.Context;

import com.moloco.sdk.publisher.MediationInfo;

public final class MolocoInitParams {
    public final Context appContext;
    public final String appKey;
    public final MediationInfo mediationInfo;

    public MolocoInitParams(Context appContext, String appKey, MediationInfo mediationInfo) {
        this.appContext = appContext;
        this.appKey = appKey;
        this.mediationInfo = mediationInfo;
    }
}
