package com.drabenex.xmediator.mediation.applovin.internal;

/**
 * Every implementation here passes the bid continuation to wrapCallback.
 */
public interface AdCallbackWrapper {
    Object load(BidContinuation bidContinuation);
}
