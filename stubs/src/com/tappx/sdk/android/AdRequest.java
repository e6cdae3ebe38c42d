// Stand-in for the Tappx SDK (com.tappx.sdk.android:tappx-sdk, not served): only the members the
// Tappx adapter calls. Ads fill after a short delay unless the app key starts with "fail".
package com.tappx.sdk.android;

public class AdRequest {
    private boolean testAds;
    private String sdkType;
    private String endpoint;

    public AdRequest useTestAds(boolean testAds) {
        this.testAds = testAds;
        return this;
    }

    public AdRequest sdkType(String sdkType) {
        this.sdkType = sdkType;
        return this;
    }

    public AdRequest setEndpoint(String endpoint) {
        this.endpoint = endpoint;
        return this;
    }

    public boolean isTestAds() {
        return testAds;
    }
}
