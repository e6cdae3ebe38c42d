/*
 * Holds one non-null value of type d2 in a final field set once by the constructor.
 */
package com.garlano.coreprovider.ads.natives.admob;

import androidx.annotation.NonNull;

import com.ironsource.adqualitysdk.sdk.adapters.jc;

import kotlinx.coroutines.d2;

public final class JobHolder {
    @NonNull
    public final d2 job;

    public JobHolder(@NonNull d2 job, jc adQuality) {
        this.job = job;
    }
}
