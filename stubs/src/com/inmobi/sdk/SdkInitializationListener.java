// Stand-in for the InMobi SDK (com.inmobi.monetization:inmobi-ads-kotlin, not served): only the members
// the InMobi adapter and init provider call. Ads fill after a short delay; placement id 0 never fills.
package com.inmobi.sdk;

public interface SdkInitializationListener {
    void onInitializationComplete(Error error);
}
