/*
 * Holds one network's interstitial load request: its network and ad unit, a floor index for floor
 * requests, a state from 1 to 4, an attempt count, timestamps and the Interstitial being loaded or
 * shown. reset() destroys the ad and returns the request to NOT_LOADED, and toString prints the
 * state by name.
 */
package com.garlano.coreprovider.ads.interstitials.kvp;

import com.garlano.coreprovider.ads.domain.AdNetwork2;
import com.garlano.coreprovider.ads.interstitials.Interstitial;

public final class KvpRequestInfo {
    public final AdNetwork2 adNetwork;

    public final String adUnitId;

    /**
     * Null for CLOUDX requests; floor requests hold a position in the manager's floors list.
     */
    public final Integer floorIndex;

    // 1 NOT_LOADED, 2 LOADING, 3 LOADED, 4 LOAD_ERROR
    public int state;

    /**
     * Counts load starts; compared with 3 to end retries and cleared by reset.
     */
    public int loadAttempts;

    public long loadStartedAt;

    public Long successTimestamp;

    public Interstitial interstitial;

    public KvpRequestInfo(AdNetwork2 adNetwork, String adUnitId, Integer floorIndex, int loadAttempts) {
        this.adNetwork = adNetwork;
        this.adUnitId = adUnitId;
        this.floorIndex = floorIndex;
        this.state = 1;
        this.loadAttempts = loadAttempts;
    }

    /**
     * adNetwork, adUnitId, floorIndex and loadStartedAt are left unchanged, so the same object can
     * be loaded again.
     */
    public final void reset() {
        Interstitial interstitial = this.interstitial;
        if (interstitial != null) {
            interstitial.destroy();
        }
        this.interstitial = null;
        this.loadAttempts = 0;
        this.state = 1;
        this.successTimestamp = null;
    }

    @Override
    public final String toString() {
        Interstitial interstitial = this.interstitial;
        int state = this.state;
        int loadAttempts = this.loadAttempts;
        long loadStartedAt = this.loadStartedAt;
        Long successTimestamp = this.successTimestamp;
        StringBuilder sb = new StringBuilder("KvpRequestInfo(sdkNetwork=");
        sb.append(adNetwork);
        sb.append(", interstitial=");
        sb.append(interstitial);
        sb.append(", state=");
        // Values outside 1 to 4 print as the text null.
        sb.append(state != 1 ? state != 2 ? state != 3 ? state != 4 ? "null" : "LOAD_ERROR" : "LOADED" : "LOADING" : "NOT_LOADED");
        sb.append(", loadAttempts=");
        sb.append(loadAttempts);
        sb.append(", kvpFloorIndex=");
        sb.append(floorIndex);
        sb.append(", loading=");
        sb.append(loadStartedAt);
        sb.append(", success=");
        sb.append(successTimestamp);
        sb.append(")");
        return sb.toString();
    }
}
