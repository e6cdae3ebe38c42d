package com.garlano.monedata;

/** Decision of variant 0 when remote config holds no fetched value: the SDK is left as it is. */
public final class SessionFlowState {

    public static final SessionFlowState INSTANCE = new SessionFlowState();

    private SessionFlowState() {
    }
}
