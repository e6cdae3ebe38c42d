/*
 * Copies each ConsentCallback setter value into the matching holder on one shared CallbackTarget,
 * so every callback using that target updates the same state.
 */
package com.weldedor.android.xmediator.core.internal;

public final class CallbackForwarder implements ConsentCallback {
    public final CallbackTarget target;

    public CallbackForwarder(CallbackTarget target) {
        this.target = target;
    }

    @Override
    public final void setLevel(int level) {
        this.target.level.set(level);
    }

    @Override
    public final void setName(String s) {
        this.target.name.set(s);
    }

    @Override
    public final void setSessionId(String s) {
        // The session id is stored before it reaches the session tracker, and the ad unit below
        // follows the same order; the other setters only store.
        this.target.sessionId.set(s);
        this.target.sessionTracker.track(s);
    }

    @Override
    public final void setAdUnit(String s) {
        this.target.adUnit.set(s);
        this.target.adUnitTracker.track(s);
    }

    @Override
    public final void setPlacement(String s) {
        this.target.placement.set(s);
    }

    @Override
    public final void setAdapter(String s) {
        this.target.adapter.set(s);
    }
}
