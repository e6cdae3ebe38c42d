/*
 * Listener given to CloudX.initialize by CloudXNetwork; both handlers read their inputs and return
 * without storing them or calling back, so the start outcome never reaches that network's
 * callback.
 */
package com.garlano.coreprovider.ads.network;

import androidx.annotation.NonNull;

import io.cloudx.sdk.CloudXError;
import io.cloudx.sdk.CloudXErrorCode;
import io.cloudx.sdk.CloudXInitializationListener;
import io.cloudx.sdk.CloudXSdkConfiguration;

import java.util.Objects;

public final class CloudXInitListener implements CloudXInitializationListener {

    @Override
    public void onInitialized(@NonNull CloudXSdkConfiguration configuration) {
        // Success is not recorded; this handler has no visible effect.
        timber.log.Timber.Forest.getClass();
    }

    @Override
    public void onInitializationFailed(@NonNull CloudXError error) {
        // Nothing is logged; the error details are only read.
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        CloudXErrorCode code = error.getCode();
        error.getMessage();
        Objects.toString(code);
        logger.getClass();
    }
}
