/*
 * Events an app-open ad reports back during load, show and dismissal, including paid values and
 * retries after a failed load.
 */
package com.garlano.coreprovider.ads.appopen;

import com.garlano.coreprovider.ads.domain.AdRequestLoadMetadata;
import com.garlano.coreprovider.ads.domain.PaidAdValue;

public interface AppOpenCallback {
    void onDismiss();
    void onEvent(int event, AdRequestLoadMetadata metadata);
    void onLoad(PaidAdValue value);
    void onLoadError();
    void onLoaded();
    void onPrepare();
    void onRetry(int errorCode);
}
