package com.garlano.mytuner.dataprovider.api;

/** One row of the radio database update reply, as parsed before it is written. */
public class RadioCityData {
    private long cityId;
    private String frequency;

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }
}
