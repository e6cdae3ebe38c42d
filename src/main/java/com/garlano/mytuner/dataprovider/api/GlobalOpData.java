package com.garlano.mytuner.dataprovider.api;

/** One row of the radio database update reply, as parsed before it is written. */
public class GlobalOpData {
    private long id;
    private int ord;
    private boolean hidden;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getOrd() {
        return ord;
    }

    public void setOrd(int ord) {
        this.ord = ord;
    }

    public boolean getHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
