package com.garlano.monedata;

import java.util.List;

/** Decision of variant 0 when every check passes: the SDK starts with these adapters disabled. */
public final class AutoPlayFlowState {

    public final List disabledAdapters;

    public AutoPlayFlowState(List disabledAdapters) {
        this.disabledAdapters = disabledAdapters;
    }
}
