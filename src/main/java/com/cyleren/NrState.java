/*
 * Lists four NR states, each with a fixed code from 0 (NONE) to 3 (CONNECTED) returned by
 * getNrValue.
 */
package com.cyleren;

public enum NrState {
    
    NONE(0),
    
    RESTRICTED(1),
    
    NOT_RESTRICTED(2),
    
    CONNECTED(3);
    
    public final int getNrValue() {
        return nrValue;
    }
    
    private final int nrValue;
    
    NrState(int nrValue) {
        this.nrValue = nrValue;
    }
}
