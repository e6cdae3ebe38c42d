// Stand-in for the InMobi SDK (com.inmobi.monetization:inmobi-ads-kotlin, not served): only the members
// the InMobi adapter and init provider call. Ads fill after a short delay; placement id 0 never fills.
package com.inmobi.ads;

public class AdMetaInfo {
    private final String creativeID;
    private final double bid;

    public AdMetaInfo(String creativeID, double bid) {
        this.creativeID = creativeID;
        this.bid = bid;
    }

    public String getCreativeID() {
        return creativeID;
    }

    public double getBid() {
        return bid;
    }
}
