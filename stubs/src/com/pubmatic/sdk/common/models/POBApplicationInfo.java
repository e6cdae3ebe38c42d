// Stand-in for the PubMatic OpenWrap SDK (com.pubmatic.sdk:openwrap, not served): the application info
// the app's start-up fills (its store URL).
package com.pubmatic.sdk.common.models;

import java.net.URL;

public class POBApplicationInfo {
    private URL storeURL;

    public void setStoreURL(URL storeURL) {
        this.storeURL = storeURL;
    }

    public URL getStoreURL() {
        return storeURL;
    }
}
