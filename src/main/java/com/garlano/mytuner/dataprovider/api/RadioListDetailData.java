package com.garlano.mytuner.dataprovider.api;

/** One row of the radio database update reply, as parsed before it is written. */
public class RadioListDetailData {
    private long radioListId;
    private long radioId;
    private int rank;

    public long getRadioListId() {
        return radioListId;
    }

    public void setRadioListId(long radioListId) {
        this.radioListId = radioListId;
    }

    public long getRadioId() {
        return radioId;
    }

    public void setRadioId(long radioId) {
        this.radioId = radioId;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
